/*
 * A countdown timer that, on every tick and again at the finish, appends a score of 1 to the vMOS
 * history and sends code 7 so the bar chart is redrawn. It does this only while the owner is still
 * marked as playing.
 */
package com.ralverix.uistatesImpl;

import android.os.CountDownTimer;

class MosFillTimer extends CountDownTimer {
	final UiHandler handler; 
	MosFillTimer(UiHandler handler,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		if (handler.outer.playing) {
			handler.outer.vmosHistory.add(1f);
			handler.outer.uiHandler.sendEmptyMessage(7);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (handler.outer.playing) {
			handler.outer.vmosHistory.add(1f);
			handler.outer.uiHandler.sendEmptyMessage(7);
		}
	}
}
