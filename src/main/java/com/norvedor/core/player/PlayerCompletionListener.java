package com.norvedor.core.player;

/**
 * Told when a player has stopped for good: the video ended, failed or ran its test time.
 */
public interface PlayerCompletionListener {
    void onPlayerFinished();
}
