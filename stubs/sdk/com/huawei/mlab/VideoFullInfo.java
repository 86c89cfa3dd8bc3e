package com.huawei.mlab;

/**
 * Stand-in for the vMOS vendor SDK's per-segment input (not served by any registry): a data holder
 * for one played segment of an adaptive video.
 */
public class VideoFullInfo {
    /** Resolution level, 0 (360p) to 5 (2160p), -1 other. */
    public int resolution;
    /** kbps */
    public double bitrate;
    /** 0 H.264, 2 VP9 */
    public int codec;
    /** 1 SD service, 2 HD service */
    public int service;
    /** Seconds played at this segment's quality. */
    public double duration;
    /** The video's startup time in seconds. */
    public double startupTime;
    /** The video's stall time over its play time. */
    public double stallRatio;
}
