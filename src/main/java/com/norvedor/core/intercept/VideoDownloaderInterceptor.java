package com.norvedor.core.intercept;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralverix.externInterfaces.VideoPlayer;

/**
 * Stops the attached player when its download never starts: no byte received by the device in
 * the first 20 s while the player runs. The test then ends with what it measured instead of
 * waiting out its time. Once bytes arrive the video may play from its buffer, so the watch ends.
 * An unsupported counter stops nothing.
 */
public class VideoDownloaderInterceptor implements Runnable {
    static final long CHECK_MS = 1000;
    static final long DEAD_MS = 20000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayer player;
    private long firstBytes = -1;
    private long startedAt;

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
        if (firstBytes < 0 || bytes < 0) {
            firstBytes = bytes;
            startedAt = now;
        } else if (bytes != firstBytes) {
            return;
        } else if (now - startedAt >= DEAD_MS) {
            player.stop();
            return;
        }
        handler.postDelayed(this, CHECK_MS);
    }
}
