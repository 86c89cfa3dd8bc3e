package com.ralverix.externInterfaces;

import com.norvedor.entity.VideoInfo;

/**
 * Receives the measured VideoInfo once a playback has finished: state 3 when it ended or ran its
 * test time, 4 when the player failed.
 */
public interface StatsCallback {
    void onStats(int state, VideoInfo videoInfo);
}
