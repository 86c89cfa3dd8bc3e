package com.norvedor.parser;

import android.util.Log;

import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * Reports 4 with the filled request, 5 when the URL fails the check, or 3 on an exception. The
 * timer thread reports for the same request only if this has not answered within two minutes.
 */
class IqiyiHlsParseThread extends Thread{
    final IqiyiHlsUrlParser parser;
    final String pageUrl;
    final String quality;
    final ParseRequest request;
    final ParseCallback callback;
    // The timer that watches this parse, interrupted once the parse has answered
    volatile Thread timeoutThread;
    volatile boolean answered;

    IqiyiHlsParseThread(IqiyiHlsUrlParser parser,String name, String pageUrl, String quality, ParseRequest request, ParseCallback callback) {
        super(name);
        this.parser=parser;
        this.pageUrl=pageUrl;
        this.quality=quality;
        this.request=request;
        this.callback=callback;
    }

    @Override
    public void run() {

        try {
            String jsonResult = parser.fetchJson(pageUrl);
            Log.i(IqiyiHlsUrlParser.TAG, "点亮API结果如下：" + jsonResult);

            String videoUrl = parser.findSegmentUrl("iqiyi", jsonResult, quality);

            Log.i(IqiyiHlsUrlParser.TAG, "video url is : " + videoUrl );

            // 校验这个URL地址
            boolean validUrl = false;
            // With skip-ad enabled, a URL containing "http" is accepted without being downloaded.
            // downloadTimeMs and m3u8Content then hold values from an earlier check, or their
            // defaults.
            if (TestSettingPrefsActivity.isSkipAdEnabled() && videoUrl != null && videoUrl.contains("http")) {
                validUrl = true;
            } else {
                validUrl = parser.checkM3u8Valid(videoUrl);
            }


            if (validUrl) {
                Log.i(IqiyiHlsUrlParser.TAG, "_checkUrlValid success");
                request.setVideoUrl(videoUrl);
                request.setFormat("flv");
                request.setFileSize(parser.sizeByVideoId(quality, pageUrl));
                int length = parser.getDurationMs(jsonResult);
                // A zero duration leaves the request's existing duration in place.
                if (length > 0)
                    request.setDuration(length);
                request.setDownloadTime(parser.downloadTimeMs);

            } else {
                callback.onResult(5, null, null);
                return;
            }

            callback.onResult(4, request, parser.m3u8Content);

        } catch (Exception e) {
            Logger.getInstance().logError(IqiyiHlsUrlParser.TAG, "exception", e);
            callback.onResult(3, null, null);
        } finally {
            answered = true;
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }
        }
    }
}
