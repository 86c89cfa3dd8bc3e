/*
 * Counts down 8 s in 80 ms steps for PingUiState, adding 2 to its progress and posting code 1 to
 * redraw while progress is below 96.
 */
package com.ralverix.uistatesImpl;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final PingUiState owner;

ProgressTimer(PingUiState owner,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        }
    @Override
    public void onFinish() {
        // Allows one last step up to 98; only a real result, through code 0, reaches 100.
        if (owner.progress<98) {
            owner.handler.sendEmptyMessage(1);
            ++owner.progress;
            ++owner.progress;
            }
        }
    @Override
    public void onTick(long l) {
        if (owner.progress<96) {
            owner.handler.sendEmptyMessage(1);
            ++owner.progress;
            ++owner.progress;
            }

        }
    }
