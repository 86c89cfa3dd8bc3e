package com.norvedor.parser;

/**
 * One entry of a live room list, as LiveStreamParser.parseRoomInfo reads it.
 */
class LiveRoomInfo {
    final LiveStreamParser parser;
    String liveShowId;
    String posterPic;
    int countWatching;
    String videoPath;
    String liveShowUrl;

    LiveRoomInfo(LiveStreamParser parser) {
        this.parser = parser;
    }
}
