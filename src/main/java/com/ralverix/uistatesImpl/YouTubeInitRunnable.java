/*
 * Shows the YouTube failure dialog when ensureYouTubeReady posts it to the main looper because the
 * client is missing or too old.
 */
package com.ralverix.uistatesImpl;

import com.ralverix.uistatesImpl.ytplayer.YTPrefsDialogs;

class YouTubeInitRunnable implements Runnable {
    final StartState owner;

    YouTubeInitRunnable(StartState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YTPrefsDialogs.showFailureDialog(owner.context);
    }
}
