package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

class IqiyiHlsTimeoutThread extends Thread {
    final IqiyiHlsUrlParser parser;
    final ParseCallback callback;
    final ParseRequest request;

    IqiyiHlsTimeoutThread(IqiyiHlsUrlParser parser, ParseCallback callback, ParseRequest request){
        this.parser=parser;
        this.callback=callback;
        this.request=request;
    }
    @Override
    public void run() {
        // Call back after sleeping 2 minutes
        try {
            // Nothing cancels this thread, so result 22 follows two minutes after parse() even
            // when the parse thread has already answered. An interrupt only cuts the wait short.
            Thread.sleep(60 * 2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //让程序继续走下去
        //返回失败码和消息
        callback.onResult(22, request, null);

        Logger.getInstance().log(parser.TAG, "IqiyiUrlParserHLS - internal timer expired on parseThread");

        super.run();
    }
}
