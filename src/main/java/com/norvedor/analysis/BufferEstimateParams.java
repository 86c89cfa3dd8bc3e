package com.norvedor.analysis;

/**
 * What BufferEstimator knows of one video's initial buffering.
 */
public class BufferEstimateParams {
    /** First-buffer bytes × 8 / 4000: kbps over 4 seconds. */
    long initSpeed;
    /** Seconds of video in the initial buffer. */
    int bufferSeconds;
    /** 0 youku or migu, 1 other sites, 2 youtube. */
    int siteType;
    /** 1 for youtube, whose requests add a TLS round trip. */
    int youtubeFlag;

    public void setInitSpeed(long initSpeed) {
        this.initSpeed = initSpeed;
    }

    public void setBufferSeconds(int bufferSeconds) {
        this.bufferSeconds = bufferSeconds;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public void setYoutubeFlag(int youtubeFlag) {
        this.youtubeFlag = youtubeFlag;
    }
}
