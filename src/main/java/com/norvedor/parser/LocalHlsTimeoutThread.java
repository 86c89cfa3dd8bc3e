package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * Reports 22 two minutes after the parse started, even if the parse thread already reported.
 */
class LocalHlsTimeoutThread extends Thread {
    final LocalHlsUrlParser parser;
    final ParseCallback callback;
    final ParseRequest request;

    LocalHlsTimeoutThread(LocalHlsUrlParser parser, ParseCallback callback, ParseRequest request) {
        this.parser = parser;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(120000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        callback.onResult(22, request, null);
        Logger.getInstance().log(LocalHlsUrlParser.TAG, "LocalUrlParserHLSApi - internal timer expired on parseThread");
    }
}
