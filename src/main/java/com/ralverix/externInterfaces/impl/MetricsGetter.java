package com.ralverix.externInterfaces.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.VideoInfo;
import com.norvedor.util.DnsAndPingInfo;
import com.ralverix.uistatesImpl.VideoStateListener;
import com.taldevio.MainApplication;

/**
 * While started, scores the playing video once a second and reports its vMOS, bitrate (kbps) and
 * resolution (the shorter side) to the listener, and its basic info whenever the resolution
 * changes. Each sample scores a copy whose play time runs to now and which, while the video server
 * has not been pinged during the test, takes the round trip of the ping before it. It stops by
 * itself once the video has ended.
 */
public class MetricsGetter implements Runnable {
    static final long INTERVAL_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoStateListener listener;
    private DnsAndPingInfo pingInfo;
    private VideoInfo videoInfo;
    private long startedAt;
    private int resolution = -1;

    public MetricsGetter(VideoStateListener listener) {
        this.listener = listener;
    }

    public void setPingInfo(DnsAndPingInfo pingInfo) {
        this.pingInfo = pingInfo;
    }

    /**
     * Start it when the video loads: the play time counts from here.
     */
    public void start(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (videoInfo.getTotal_play_time() > 0) {
            // the video has ended (StatsReporter counted its play time)
            return;
        }
        VideoInfo sample = new VideoDataForShow<VideoInfo>(videoInfo).transfer();
        sample.setTotal_play_time(SystemClock.elapsedRealtime() - startedAt);
        if ("0".equals(sample.getPingNumBytesVideoServerAvgRTT()) && pingInfo != null && pingInfo.avgRtt != null) {
            sample.setPingNumBytesVideoServerAvgRTT(pingInfo.avgRtt);
        }
        sample.addVMOSInfo(MainApplication.getInstance());
        int shorterSide = sample.getHeight() > sample.getWidth() && sample.getWidth() > 0 ? sample.getWidth() : sample.getHeight();
        if (shorterSide != resolution) {
            resolution = shorterSide;
            listener.onBasicInfo(sample);
        }
        listener.onQualitySample(sample.getVMOS(), sample.getBitrate(), shorterSide);
        handler.postDelayed(this, INTERVAL_MS);
    }
}
