package com.norvedor.buffer.initial;

import com.norvedor.entity.VideoInfo;
import com.ralverix.externInterfaces.ExternalEventSink;

/**
 * Measures the initial buffering of one video into its VideoInfo. Thresholds are in kbps of the
 * video's bitrate; the update methods return false once the buffer is filled or the input is out of
 * range.
 */
public interface BufferController {
    void start();

    void setEventSink(ExternalEventSink listener);

    void setVideoInfo(VideoInfo videoInfo);

    boolean updateBufferSizeThreshold(int bitrateInKbps);

    void stop();

    boolean updateUserBufferSizeThreshold(int bitrateInKbps);

    void onOttBufferThresholdReached(int createToPlayTime);
}
