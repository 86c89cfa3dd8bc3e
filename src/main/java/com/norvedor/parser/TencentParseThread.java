/*
 * Resolves one Tencent page URL to a playable address on a worker thread. It signs and
 * Base64-encodes the page URL, queries the resolving API through the parser, and picks the first
 * segment matching the requested format. It then fills the shared ParseRequest and reports through
 * the callback. It pairs with TencentParseTimeoutThread, which sets timeoutThread and reads
 * answered. Because answered is written before timeoutThread is read, whichever of the two threads
 * runs second sees the other's state.
 */
package com.norvedor.parser;

import android.util.Log;

import com.norvedor.callback.ParseCallback;
import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;

class TencentParseThread extends Thread {
    final TencentUrlParser parser;

    final String url;

    final String quality;

    final ParseRequest request;

    final ParseCallback listener;

    // The timer that watches this parse, interrupted once the parse has answered
    volatile Thread timeoutThread;

    /**
     * Set in finally before timeoutThread is read, so a timer linked after the parse has finished
     * sees true and returns without reporting.
     */
    volatile boolean answered;

    TencentParseThread(TencentUrlParser parser, String threadName, String url,
                       String quality, ParseRequest parseRequest, ParseCallback parseCallback) {
        super(threadName);
        this.parser = parser;
        this.url = url;
        this.quality = quality;
        this.request = parseRequest;
        this.listener = parseCallback;
    }

    @Override
    public void run() {

        try {
            String tk = this.parser.computeSign(this.url);
            String encodedUrl = this.parser.encodeBase64(this.url);
            String requestUrl = "http://api3.flvurl.net/uniquedu/?tk=" + tk + "&t=json&url=" + encodedUrl;

            // Strips any newlines carried by the sign or the encoded URL so the query stays on one
            // line.
            requestUrl = requestUrl.replaceAll("\n", "");

            Log.i(TencentUrlParser.LOG_TAG, "\u5f00\u59cb\u8bf7\u6c42\u70b9\u4eaeAPI\uff1a " + requestUrl);
            String response = this.parser.fetchContent(requestUrl);
            // The API's JSON is matched by its own quality labels, so the format is mapped first,
            // e.g. "flv" becomes "sd". getSegmentSize and getSegmentDuration do this mapping
            // themselves, so they are given the raw format.
            String format = this.parser.mapFormatToQuality(quality);
            String videoUrl = this.parser.getSegmentUrl("tencent", response, format);
            Log.i(TencentUrlParser.LOG_TAG, "video url is : " + videoUrl);

            boolean result = videoUrl != null && videoUrl.contains("http");

            if (result) {
                Log.i(TencentUrlParser.LOG_TAG, "_checkUrlValid success");
                request.setVideoUrl(videoUrl);
                request.setFormat("mp4");
                String totalSize = this.parser.getSegmentSize(response, quality);
                request.setFileSize(totalSize);
                int videoDurationMs = this.parser.getSegmentDuration(response, quality);
                if (videoDurationMs > 0) {
                    // The API reports seconds, so 300 becomes 300000 ms; a non-positive value
                    // leaves the request's duration as it was.
                    request.setDuration(videoDurationMs * 1000);
                }
                this.listener.onResult(4, this.request, null);
            } else {
                this.listener.onResult(5, null, null);
            }
        } catch (Exception e) {
            Logger.getInstance().logError(TencentUrlParser.LOG_TAG, "exception", e);
            listener.onResult(3, null, null);
        } finally {
            answered = true;
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }
        }
    }
}
