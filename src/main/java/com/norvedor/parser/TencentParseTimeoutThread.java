package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;

class TencentParseTimeoutThread extends Thread {
    final TencentUrlParser parser;

    final ParseCallback listener;

    final ParseRequest request;

    final TencentParseThread parseThread;

    TencentParseTimeoutThread(TencentUrlParser parser, ParseCallback parseCallback, ParseRequest parseRequest, TencentParseThread parseThread) {
        this.parser = parser;
        this.listener = parseCallback;
        this.request = parseRequest;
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
            // The parse thread interrupts this timer once it has answered, so code 22 is reported
            // only for a parse still unanswered after 120 s.
            Thread.sleep(120000L);
        } catch (InterruptedException e) {
            return;
        }
        this.listener.onResult(22, this.request, null);
        Logger.getInstance().log(TencentUrlParser.LOG_TAG, "TencentUrlParserHPDApi - internal timer expired on parseThread");
    }
}
