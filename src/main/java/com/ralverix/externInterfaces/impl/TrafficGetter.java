package com.ralverix.externInterfaces.impl;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralverix.uistatesImpl.VideoStateListener;

/**
 * While started, reports the download speed in kbps to the listener every 100 ms, from the bytes
 * received under the uid, or by the whole device when the uid's counter is unsupported (another
 * app's, since Android 7).
 */
public class TrafficGetter implements Runnable {
    static final long INTERVAL_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoStateListener listener;
    private int uid;
    private long lastBytes = -1;
    private long lastTime;
    private double peak = 0;

    public TrafficGetter(VideoStateListener listener) {
        this.listener = listener;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The first sample only sets the starting count.
     */
    public void start() {
        lastBytes = -1;
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    /** The highest speed reported, in kbps. */
    public double getPeak() {
        return peak;
    }

    @Override
    public void run() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        if (bytes < 0) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        long now = SystemClock.elapsedRealtime();
        if (lastBytes >= 0 && now > lastTime) {
            double speed = (bytes - lastBytes) * 8.0 / (now - lastTime);
            peak = Math.max(peak, speed);
            listener.onThroughput(speed);
        }
        lastBytes = bytes;
        lastTime = now;
        handler.postDelayed(this, INTERVAL_MS);
    }
}
