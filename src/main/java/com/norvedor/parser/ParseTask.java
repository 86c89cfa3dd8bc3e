package com.norvedor.parser;

import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;

import java.util.Arrays;

/**
 * Reads the live room list at the request URL and takes the stream of the entry for the requested
 * quality (sq, hq, uq, 1080; others the first). Reports 4, 5 when the list has no entry, or 3 on an
 * exception.
 */
class ParseTask extends Thread {
    final LiveStreamParser parser;
    final ParseRequest request;
    final ParseCallback callback;

    ParseTask(LiveStreamParser parser, String name, ParseRequest request, ParseCallback callback) {
        super(name);
        this.parser = parser;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = parser.fetchContent(request.getUrl());
            int level = Math.max(0, Arrays.asList("sq", "hq", "uq", "1080").indexOf(request.getQuality()));
            LiveRoomInfo room = parser.parseRoomInfo(json, level);
            if (room == null) {
                callback.onResult(5, null, null);
                return;
            }
            request.setVideoUrl(room.videoPath);
            request.setFormat("flv");
            // Live streams have no size or length: the fixed values InkeParseThread starts from.
            request.setFileSize("1310720");
            request.setDuration(5000);
            callback.onResult(4, request, null);
        } catch (Exception e) {
            Logger.getInstance().logError(LiveStreamParser.class.getName(), "exception", e);
            callback.onResult(3, null, null);
        }
    }
}
