package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.TaskExecutor;

/**
 * Sohu HLS: the page goes through the parse API and its playlist is checked as for Youku
 * (SohuParseThread), with Sohu's own timer.
 */
public class SohuUrlParser extends YoukuHlsUrlParser {
    static final String TAG = SohuUrlParser.class.getName();

    /**
     * Reports code 2 for an unmapped quality or a null URL before any thread starts.
     */
    @Override
    public void parse(ParseRequest request, ParseCallback parseCallback) {
        String url = request.getUrl();
        String format = mapQualityToFormat(request.getQuality());
        if (format == null || url == null) {
            parseCallback.onResult(2, null, null);
            return;
        }
        SohuParseThread parseThread = new SohuParseThread(this, "Thread - SohuUrlParserHLS - parseUrl", url, format, request, parseCallback);
        TaskExecutor.getInstance().execute(parseThread);
        new SohuParseTimeoutThread(this, parseCallback, request, parseThread).start();
    }
}
