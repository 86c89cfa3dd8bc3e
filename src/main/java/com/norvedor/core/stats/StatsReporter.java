package com.norvedor.core.stats;

import android.content.Context;
import android.os.SystemClock;

import com.norvedor.entity.LBSInformation;
import com.norvedor.entity.VideoInfo;

/**
 * Counts the stalls and the play time of one playback into its VideoInfo, from the player's info
 * codes: 701 buffering starts, 702 buffering ends. The first buffering after loading is the initial
 * one, which InitialBufferController measures; each later 701 to 702 is a stall.
 */
public class StatsReporter {
    public static final int BUFFERING_START = 701;
    public static final int BUFFERING_END = 702;

    final Context context;
    private VideoInfo videoInfo;
    private LBSInformation lbsInformation;
    private long loadedAt;
    private boolean playing = false;
    private long stallStart = 0;
    private boolean ended = false;

    public StatsReporter(Context context) {
        this.context = context;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Completes a record of a test that never played: it is dated now.
     */
    public void collect() {
        if (videoInfo.getStartCreateTime() == 0) {
            videoInfo.setStartCreateTime(System.currentTimeMillis());
        }
    }

    /** The location service the record was made under. */
    public void setLbsInformation(LBSInformation lbsInformation) {
        this.lbsInformation = lbsInformation;
    }

    /**
     * The video has loaded and counts as played; its initial buffering follows.
     */
    public void onVideoLoaded() {
        loadedAt = SystemClock.elapsedRealtime();
        videoInfo.setPlayed(true);
    }

    public void onInfo(int what, int extra) {
        long now = SystemClock.elapsedRealtime();
        if (what == BUFFERING_START && playing && stallStart == 0) {
            stallStart = now;
        } else if (what == BUFFERING_END) {
            endStall(now);
            playing = true;
        }
    }

    /**
     * Play time runs from loading to here, 0 if the video never loaded; a stall still running
     * counts up to here. Only the first call counts.
     */
    public void onVideoEnded() {
        if (!ended) {
            ended = true;
            long now = SystemClock.elapsedRealtime();
            endStall(now);
            videoInfo.setTotal_play_time(loadedAt > 0 ? now - loadedAt : 0);
        }
    }

    private void endStall(long now) {
        if (stallStart > 0) {
            long stall = now - stallStart;
            videoInfo.setCountBufferTimes(videoInfo.getCountBufferTimes() + 1);
            videoInfo.setTotal_buffer_time(videoInfo.getTotal_buffer_time() + stall);
            videoInfo.setMax_single_buffer_time(Math.max(videoInfo.getMax_single_buffer_time(), stall));
            stallStart = 0;
        }
    }
}
