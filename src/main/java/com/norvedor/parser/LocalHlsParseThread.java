package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

/**
 * The URL is the playlist itself. It is downloaded and read with InkeUrlParser's playlist helpers:
 * reports 4 with the playlist text, 5 when it lists no segments, or 3 on an exception. The timer
 * thread reports for the same request only if this has not answered within two minutes.
 */
class LocalHlsParseThread extends Thread {
    final LocalHlsUrlParser parser;
    final String url;
    final ParseRequest request;
    final ParseCallback callback;
    // The timer that watches this parse, interrupted once the parse has answered
    volatile Thread timeoutThread;
    volatile boolean answered;

    LocalHlsParseThread(LocalHlsUrlParser parser, String name, String url, ParseRequest request, ParseCallback callback) {
        super(name);
        this.parser = parser;
        this.url = url;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            InkeUrlParser playlist = new InkeUrlParser();
            if (!playlist.checkUrlValid(url)) {
                callback.onResult(5, null, null);
                return;
            }
            request.setVideoUrl(url);
            request.setFormat("ts");
            request.setDownloadTime(playlist._downloadTimeMs);
            playlist.parseSegments(playlist._m3u8Content);
            // A playlist without durations leaves the request's duration in place.
            if (playlist._durationSeconds > 0) {
                request.setDuration(Math.round(playlist._durationSeconds * 1000.0F));
            }
            callback.onResult(4, request, playlist._m3u8Content);
        } catch (Exception e) {
            Logger.getInstance().logError(LocalHlsUrlParser.TAG, "exception", e);
            callback.onResult(3, null, null);
        } finally {
            answered = true;
            if (timeoutThread != null) {
                timeoutThread.interrupt();
            }
        }
    }
}
