package com.taldevio.new_ui;

import android.os.Handler;
import android.os.Message;

import com.taldevio.ui.utils.UpdateNotifier;

/**
 * 1: the back key's exit prompt has timed out. 255: the start-up version check's reply; a newer
 * version is told by a notification, at most once a day.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.exitArmed = false;
			break;
		case 255:
			UpdateNotifier notifier = UpdateNotifier.getInstance();
			if ((msg.arg1 == 1 || msg.arg1 == 2) && !notifier.isNotifiedToday(activity)) {
				notifier.showNotification(activity);
				notifier.saveLastNotifyTime(activity);
			}
			break;
		}
	}
}
