package com.ralverix.uistatesImpl.ytplayer;

import android.os.Handler;
import android.os.Looper;

import com.norvedor.core.player.PlayerCompletionListener;

/**
 * Counts a playback's test time from when its video has loaded, and finishes the player when the
 * time is up.
 */
public class TimingTracker implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerCompletionListener listener;
    private final long testMillis;

    public TimingTracker(PlayerCompletionListener listener, long testMillis) {
        this.listener = listener;
        this.testMillis = testMillis;
    }

    /**
     * A later start time restarts the count.
     */
    public void setStartTime(long startTime) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, startTime + testMillis - System.currentTimeMillis());
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        listener.onPlayerFinished();
    }
}
