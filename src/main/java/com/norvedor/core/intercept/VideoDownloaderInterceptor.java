package com.norvedor.core.intercept;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralverix.externInterfaces.VideoPlayer;

/**
 * Stops the attached player when its download has died: no byte received by the device for 20 s
 * while the player runs. The test then ends with what it measured instead of waiting out its
 * time. An unsupported counter stops nothing.
 */
public class VideoDownloaderInterceptor implements Runnable {
    static final long CHECK_MS = 1000;
    static final long DEAD_MS = 20000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayer player;
    private long lastBytes = -1;
    private long lastChange;

    public void attach(VideoPlayer player) {
        this.player = player;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        if (player.isFinished()) {
            return;
        }
        long bytes = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        if (bytes != lastBytes || bytes < 0) {
            lastBytes = bytes;
            lastChange = now;
        } else if (now - lastChange >= DEAD_MS) {
            player.stop();
            return;
        }
        handler.postDelayed(this, CHECK_MS);
    }
}
