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
    final IqiyiHpdApiParseThread parseThread;

    IqiyiHpdApiTimeoutThread(IqiyiHpdApiUrlParser parser, ParseCallback callback, ParseRequest request, IqiyiHpdApiParseThread parseThread){
        this.parser=parser;
        this.callback=callback;
        this.request=request;
        this.parseThread=parseThread;
        parseThread.timeoutThread=this;
    }
    @Override
    public void run() {
        // answered before this timer was handed to it
        if (parseThread.answered) {
            return;
        }
        // Call back after sleeping 2 minutes
        try {
            // 60 * 2 * 1000 = 120000 ms. The parse thread interrupts this timer once it has
            // answered, so result 22 follows only for a parse still unanswered by then.
            Thread.sleep(60 * 2 * 1000);
        } catch (InterruptedException e) {
            return;
        }

        //让程序继续走下去
        //返回失败码和消息
        callback.onResult(22, request, null);

        Logger.getInstance().log(IqiyiHpdApiUrlParser.TAG, "IqiyiUrlParserHPDApi - internal timer expired on parseThread");
    }
}
