package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * Reports 22 two minutes after the parse started, unless the parse thread has answered by then.
 */
class LocalHlsTimeoutThread extends Thread {
    final LocalHlsUrlParser parser;
    final ParseCallback callback;
    final ParseRequest request;
    final LocalHlsParseThread parseThread;

    LocalHlsTimeoutThread(LocalHlsUrlParser parser, ParseCallback callback, ParseRequest request, LocalHlsParseThread parseThread) {
        this.parser = parser;
        this.callback = callback;
        this.request = request;
        this.parseThread = parseThread;
        parseThread.timeoutThread = this;
    }

    @Override
    public void run() {
        // answered before this timer was handed to it
        if (parseThread.answered) {
            return;
        }
        try {
            // The parse thread interrupts this timer once it has answered.
            Thread.sleep(120000L);
        } catch (InterruptedException e) {
            return;
        }
        callback.onResult(22, request, null);
        Logger.getInstance().log(LocalHlsUrlParser.TAG, "LocalUrlParserHLSApi - internal timer expired on parseThread");
    }
}
