package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * Resolves a Sohu page the way YoukuHlsParseThread resolves a Youku one: reports 4 with the
 * playlist text, 5 if the URL is unusable, and 3 on any exception.
 */
class SohuParseThread extends YoukuHlsParseThread {

    SohuParseThread(SohuUrlParser parser, String threadName, String url, String quality,
                    ParseRequest parseRequest, ParseCallback parseCallback) {
        super(parser, threadName, url, quality, parseRequest, parseCallback);
    }
}
