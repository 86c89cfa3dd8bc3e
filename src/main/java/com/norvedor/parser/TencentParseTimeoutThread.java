package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;

class TencentParseTimeoutThread extends Thread {
    final TencentUrlParser parser;

    final ParseCallback listener;

    final ParseRequest request;

    TencentParseTimeoutThread(TencentUrlParser paramYoukuUrlParserHPDApi, ParseCallback parseCallback, ParseRequest parseRequest) {
        this.parser = paramYoukuUrlParserHPDApi;
        this.listener = parseCallback;
        this.request = parseRequest;
    }

    @Override
    public void run() {
        try {
            // Nothing cancels this timer, so code 22 is always reported after 120 s, even if the
            // parse already reported. An interrupt ends the wait early and reports at once.
            Thread.sleep(120000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.listener.onResult(22, this.request, null);
        Logger.getInstance().log(TencentUrlParser.LOG_TAG, "TencentUrlParserHPDApi - internal timer expired on parseThread");
        super.run();
    }
}
