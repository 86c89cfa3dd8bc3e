package com.ralverix.externInterfaces.impl;

/**
 * Run-time settings of the test, one instance for the app.
 */
public class AppSettings {

	private static final AppSettings instance = new AppSettings();

	/** Set when the video server is to be used whatever the OpenVideoServer preference says. */
	private boolean videoServerForced = false;

	public static AppSettings getInstance() {
		return instance;
	}

	public boolean isVideoServerForced() {
		return videoServerForced;
	}

	public void setVideoServerEnabled(boolean enabled) {
		videoServerForced = enabled;
	}
}
