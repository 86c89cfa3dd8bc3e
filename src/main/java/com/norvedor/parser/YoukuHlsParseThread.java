/*
 * Resolves a Youku page URL to an HLS playlist on a worker thread. It queries the resolving API by
 * host name and, if no m3u8 entry comes back, retries once by a fixed IP. Unless ad skipping is
 * on, it checks the playlist address by downloading it. On success it fills the shared
 * ParseRequest with address, format, size and duration. When the size is "0" it falls back to a
 * LocalVideoCache record or fixed defaults, then stores the result in that cache. When done it
 * sets answered and interrupts any linked timeout thread.
 */
package com.norvedor.parser;

import android.util.Log;

import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.callback.ParseCallback;
import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.LocalVideoCache;

class YoukuHlsParseThread extends Thread {
    final YoukuHlsUrlParser parser;

    final String url;

    final String quality;

    final ParseRequest request;

    final ParseCallback listener;

    // The timer that watches this parse, interrupted once the parse has answered
    volatile Thread timeoutThread;

    volatile boolean answered;

    YoukuHlsParseThread(YoukuHlsUrlParser parser, String threadName, String url,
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

            requestUrl = requestUrl.replaceAll("\n", "");

            Log.i(YoukuHlsUrlParser.TAG, "\u5f00\u59cb\u8bf7\u6c42\u70b9\u4eaeAPI\uff1a " + requestUrl);
            String response = this.parser.fetchApiResponse(requestUrl);
            Log.i(YoukuHlsUrlParser.TAG, "\u70b9\u4eaeAPI\u7ed3\u679c\u5982\u4e0b\uff1a" + response);

            String videoUrl = this.parser.getM3u8Url("youku", response, quality);
            if (videoUrl == null) {
				// The retry keeps the same query. fetchApiResponse sets a Host header of
				// api3.flvurl.net, so the request sent to the IP is still addressed to that host.
				String ipRequestUrl = requestUrl.replaceAll("api3.flvurl.net", "115.29.35.120");
                Log.i(YoukuHlsUrlParser.TAG, "\u5f00\u59cb\u8bf7\u6c42\u70b9\u4eaeAPI\uff08\u4f7f\u7528IP 115.29.35.120\uff09\uff1a " + ipRequestUrl);
                response = this.parser.fetchApiResponse(ipRequestUrl);
                Log.i(YoukuHlsUrlParser.TAG, "\u70b9\u4eaeAPI\u7ed3\u679c\u5982\u4e0b\uff08\u4f7f\u7528IP 115.29.35.120\uff09\uff1a" + response);
                videoUrl = this.parser.getM3u8Url("youku", response, quality);
            }
            Log.i(YoukuHlsUrlParser.TAG, "video url is : " + videoUrl);

            boolean result = true;
            // With ad skipping enabled, any address containing "http" is accepted without a
            // download. m3u8Content and downloadTimeMs then keep the parser's earlier values,
            // which are null and 0 on a fresh parser.
            if (TestSettingPrefsActivity.isSkipAdEnabled() && videoUrl != null && videoUrl.contains("http")) {
                result = true;
            } else {
                result = this.parser.checkUrlValid(videoUrl);
            }


            if (result) {
                Log.i(YoukuHlsUrlParser.TAG, "_checkUrlValid success");
                request.setVideoUrl(videoUrl);
                request.setFormat("flv/ts");
                // quality holds the format here, e.g. "flv", and getTotalFileSize maps it to the
                // API's label itself.
                String totalSize = this.parser.getTotalFileSize(response, quality);
                request.setFileSize(totalSize);

                // 获取不到视频源长度时，计算本地视频大小和时长
                if (request.getFileSize() != null && request.getFileSize().equals("0")) {
                    Log.i(YoukuHlsUrlParser.TAG, "YoukuUrlParserHLSApi \u89c6\u9891\u6e90\u5927\u5c0f\u672a\u83b7\u53d6\u5230\uff0c\u83b7\u53d6\u672c\u5730\u5927\u5c0f");
                    LocalVideoCache localVideoCache = new LocalVideoCache();
                    // The cache is keyed by the page URL; the first two entries of the stored
                    // record are used as size and duration.
                    if (localVideoCache.hasRecord(url)) {
                        String[] sizeDuration = localVideoCache.getRecord(url);
                        request.setFileSize(sizeDuration[0]);
                        request.setDuration(Integer.parseInt(sizeDuration[1]));
                    } else {
                        Log.i(YoukuHlsUrlParser.TAG, "YoukuUrlParserHlSApi \u89c6\u9891\u672c\u5730\u5927\u5c0f\u672a\u83b7\u53d6\u5230\uff0c\u8bbe\u7f6e\u9ed8\u8ba4\u5927\u5c0f\u65f6\u957f");
                        // Without a record, a fixed duration of 2651000 ms and a fixed size are
                        // used.
                        request.setDuration(2651000);
                        request.setFileSize("1040115891");
                    }
                }

                // A positive duration from the API overrides the cached or default one; 0 means
                // the API gave none.
                int videoDurationMs = this.parser.getVideoDurationMs(response);
                if (videoDurationMs > 0) {
                    request.setDuration(videoDurationMs);
                }
                request.setDownloadTime(this.parser.downloadTimeMs);
                LocalVideoCache localVideoCache = new LocalVideoCache();
                // Only the first resolution of a page URL is stored and later ones never update
                // it, so the entry may hold default size and duration.
                if (!localVideoCache.hasRecord(url)) {
                    localVideoCache.saveRecord(new String[]{url, request.getFileSize(), request.getDuration() + ""});
                }
                // The downloaded playlist text goes with the success report as the third argument.
                this.listener.onResult(4, this.request, this.parser.m3u8Content);
            } else {
                this.listener.onResult(5, null, null);
            }
        } catch (Exception e) {
            Logger.getInstance().logError(YoukuHlsUrlParser.TAG, "exception", e);
            listener.onResult(3, null, null);
        } finally {
            answered = true;
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }
        }
    }
}
