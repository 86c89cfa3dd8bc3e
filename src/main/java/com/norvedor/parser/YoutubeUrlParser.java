package com.norvedor.parser;

import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.TaskExecutor;

/**
 * YouTube videos play in the YouTube player, which takes the watch page itself: the page URL is
 * handed on as the video URL, in "dash" or "mp4" by the requested quality ("dash-1080",
 * "http-uq", "uq"). Reports 2 for a null URL or quality at once, and 4 from the executor, so that
 * the caller is already waiting.
 */
public class YoutubeUrlParser implements UrlParser {

    @Override
    public void parse(final ParseRequest request, final ParseCallback callback) {
        final String url = request.getUrl();
        final String quality = request.getQuality();
        if (quality == null || url == null) {
            callback.onResult(2, null, null);
            return;
        }
        TaskExecutor.getInstance().execute(new Thread("Thread - YoutubeUrlParser - parseUrl") {
            @Override
            public void run() {
                request.setVideoUrl(url);
                request.setFormat(quality.startsWith("dash") ? "dash" : "mp4");
                callback.onResult(4, request, null);
            }
        });
    }
}
