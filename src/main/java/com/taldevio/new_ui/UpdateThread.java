package com.taldevio.new_ui;

/**
 * Updates the site parser's rule file in the background.
 */
class UpdateThread extends Thread {
	final MainActivity activity;

	UpdateThread(MainActivity activity) {
		super("UpdateThread");
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateScriptFile();
	}
}
