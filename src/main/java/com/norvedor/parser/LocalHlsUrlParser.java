/*
 * Checks only that the request has a URL and a quality, and reports 2 on the caller's thread
 * otherwise. It then queues LocalHlsParseThread on TaskExecutor and starts LocalHlsTimeoutThread.
 * Unlike the other parsers, it passes the quality on without mapping it.
 */
package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.util.TaskExecutor;
import com.norvedor.ui.model.ParseRequest;

public class LocalHlsUrlParser implements UrlParser {

    static final String TAG = LocalHlsUrlParser.class.getName();


    @Override
    public void parse(ParseRequest request, ParseCallback callback) {

        final String url = request.getUrl();
        final String quality = request.getQuality();
        // Both values are logged before the null check, so null values are logged too.
        Logger.getInstance().log(TAG, "_qualityMatch_mlab" + quality);
        Logger.getInstance().log(TAG, "originalUrl_mlab"+url);
        if (quality == null || url == null) {
            callback.onResult(2, null, null);
            return;
        }

        LocalHlsParseThread t = new LocalHlsParseThread(this, "Thread - LocalUrlParserHLSApi - parseUrl", url, request, callback);
        TaskExecutor.getInstance().execute(t);

        // 启动内部定时器
        LocalHlsTimeoutThread thread = new LocalHlsTimeoutThread(this, callback, request, t);
        thread.start();

    }
}
