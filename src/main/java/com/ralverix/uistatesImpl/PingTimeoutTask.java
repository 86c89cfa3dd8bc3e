/*
 * Runs once when the 20 s timeout expires. If the presenter's timed-out flag is still clear, it
 * sets the flag, reports the stored ping result when the network is available, or asks for a retry
 * otherwise.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;

import com.norvedor.util.NetworkUtils;

import java.util.TimerTask;

class PingTimeoutTask extends TimerTask {
	final PingTimeoutThread thread;
	
	PingTimeoutTask(PingTimeoutThread ptt) {
		thread = ptt;
	}

	@Override
	public void run() {
		if (!thread.presenter.timedOut) {
			thread.presenter.timedOut = true;
			
			if (NetworkUtils.isNetworkAvailable(thread.presenter.context)) {
				thread.presenter.listener.onPingSuccess(thread.presenter.pingResult);
			} else {
				thread.presenter.listener.onRetry();
			}
			
			Log.i(PingPresenter.TAG, "PingPresenter Ping exceeds 20 secs");
		}
		// The timer is cancelled whether or not a report was made, so its thread does not run the
		// task again.
		thread.timer.cancel();
	}
}
