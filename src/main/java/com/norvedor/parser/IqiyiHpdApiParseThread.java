/*
 * Runs one HPD API parse on a worker thread, queued by IqiyiHpdApiUrlParser together with a
 * timeout thread. Unlike the HLS variant, it makes no playlist request: the JSON from fetchJson
 * alone supplies the URL, size and duration. The finally block sets answered and then interrupts
 * the registered timer on every exit path.
 */
package com.norvedor.parser;

import android.util.Log;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * Reports 4, or 5 when no usable URL was found, or 3 on an exception. The timer thread reports 22
 * for the same request only if this has not answered within two minutes.
 */
class IqiyiHpdApiParseThread  extends Thread {

    final IqiyiHpdApiUrlParser parser;
    final  String url;
    final String quality;
    final ParseRequest request;
    final ParseCallback callback;
    // The timer that watches this parse, interrupted once the parse has answered
    volatile Thread timeoutThread;
    volatile boolean answered;

    IqiyiHpdApiParseThread(IqiyiHpdApiUrlParser parser,String name ,String url,String quality,ParseRequest request,ParseCallback callback){
        super(name);
        this.parser=parser;
        this.url=url;
        this.quality=quality;
        this.request=request;
        this.callback=callback;
    }

    @Override
    public void run() {

        try {
            /* Request json file with quality */
            String jsonResult = parser.fetchJson(url);
            Log.i(IqiyiHpdApiUrlParser.TAG, "\u9410\u901b\u5bd2API\u7f01\u64b4\u7049\u6fe1\u5099\u7b05\u951b\ufffd" + jsonResult);

            // Two mappings chain here. The request code uq becomes hd2 in parse, then 720p here,
            // and that key must equal a file's lowercased quality.
            String videoUrl = parser.findSegmentUrl("iqiyi", jsonResult, parser.mapQualityToKey(quality));
            Log.i(IqiyiHpdApiUrlParser.TAG, "video url is : " + videoUrl );

            boolean validUrl = false;
            // A URL counts as valid just by containing http, without any network check.
            if (videoUrl != null && videoUrl.contains("http")) {
                validUrl = true;
            } else {
                validUrl = false;
            }

            if (validUrl) {
                Log.i(IqiyiHpdApiUrlParser.TAG, "_checkUrlValid success");
                request.setVideoUrl(videoUrl);
                request.setFormat("f4v");
                // getFileSize and getDuration take the hd2-style value and map it to a key
                // themselves.
                request.setFileSize(parser.getFileSize(jsonResult, quality));
                int duration = parser.getDuration(jsonResult, quality);
                if (duration > 0) {
                    // Converts seconds to milliseconds, so 2700 becomes 2700000; zero leaves the
                    // existing duration in place.
                    request.setDuration(duration * 1000);
                }
            } else {
                callback.onResult(5, null, null);
                return;
            }
            // No playlist is downloaded on this path, so the third argument is null.
            callback.onResult(4, request, null);

        } catch (Exception e) {
            Logger.getInstance().logError(IqiyiHpdApiUrlParser.TAG, "exception", e);
            callback.onResult(3, null, null);
        } finally {
            // answered is set before the interrupt, so a timer that has not started yet returns at
            // once.
            answered = true;
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }
        }
    }
}
