package com.ralverix.uistatesImpl;

import com.ralverix.uistatesImpl.ytplayer.YTPrefsDialogs;

/**
 * Posted to the main looper by runPreparation when the prompt conditions hold.
 */
class YouTubeInitTask implements Runnable{
  final PreparePresenter owner;

YouTubeInitTask(PreparePresenter owner) {
        this.owner = owner;
        }
    @Override
    public void run() {
        // dialog is always created and shown on the main thread
        YTPrefsDialogs.showFailureDialog(owner.context);
        }
    }
