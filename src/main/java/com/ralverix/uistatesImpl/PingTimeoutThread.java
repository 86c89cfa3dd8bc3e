package com.ralverix.uistatesImpl;

import java.util.Timer;

class PingTimeoutThread extends Thread {
	final PingPresenter presenter;
	
	PingTimeoutThread(PingPresenter pp) {
		presenter = pp;
	}

	/**
	 * This thread only schedules the task and then ends. The Timer's own thread runs the task
	 * after 20000 ms.
	 */
	@Override
	public void run() {
		try {
			Timer timer = new Timer();
			// 20秒后判定Ping超时
			timer.schedule(new PingTimeoutTask(this),
					20000L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
