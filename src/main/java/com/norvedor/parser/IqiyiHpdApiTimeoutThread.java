package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * 內部定时器，超时后进行回调
 * */

class IqiyiHpdApiTimeoutThread extends Thread {
    final IqiyiHpdApiUrlParser parser;
    final ParseCallback callback;
    final ParseRequest request;

    IqiyiHpdApiTimeoutThread(IqiyiHpdApiUrlParser parser, ParseCallback callback, ParseRequest request){
        this.parser=parser;
        this.callback=callback;
        this.request=request;
    }
    @Override
    public void run() {
        // Call back after sleeping 2 minutes
        try {
            // 60 * 2 * 1000 = 120000 ms. Result 22 follows even if the parse thread already
            // reported, and an interrupt only ends the wait early.
            Thread.sleep(60 * 2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //让程序继续走下去
        //返回失败码和消息
        callback.onResult(22, request, null);

        Logger.getInstance().log(parser.TAG, "IqiyiUrlParserHPDApi - internal timer expired on parseThread");

        super.run();
    }
}
