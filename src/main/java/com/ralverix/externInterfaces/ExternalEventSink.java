package com.ralverix.externInterfaces;

import com.norvedor.entity.VideoInfo;

/**
 * Progress events of one playback, with its VideoInfo: 1 buffering starts, 2 buffering ends,
 * 7 the initial buffer (4 s of video) is in, 8 the user-defined initial buffer is in.
 */
public interface ExternalEventSink {
    void onEvent(int event, VideoInfo videoInfo);
}
