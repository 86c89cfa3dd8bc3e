package com.ralverix.uistatesImpl;

import java.util.Timer;

class PingTimeoutThread extends Thread {
	final PingPresenter presenter;
	Timer timer;
	
	PingTimeoutThread(PingPresenter pp) {
		presenter = pp;
	}

	/**
	 * This thread only schedules the task and then ends. The Timer's own thread runs the task
	 * after 20000 ms, which then cancels the Timer.
	 */
	@Override
	public void run() {
		try {
			timer = new Timer();
			// 20秒后判定Ping超时
			timer.schedule(new PingTimeoutTask(this),
					20000L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
