package com.ralverix.externInterfaces.impl;

import com.lorsavan.adapter.kqimeter.SpeedInfo;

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

	/** "IBS" or "PROBE" when an external controller runs the test; empty otherwise. */
	private String runMode = "";

	/** Initial buffer length in seconds that the controller asks for. */
	private String initialBufferSetting = "";

	/** Last speed report and event for the controller. */
	private SpeedInfo speedInfo;
	private int event;

	public String getRunMode() {
		return runMode;
	}

	public String getInitialBufferSetting() {
		return initialBufferSetting;
	}

	public void reportSpeedInfo(SpeedInfo speedInfo) {
		this.speedInfo = speedInfo;
	}

	public void notifyEvent(int event) {
		this.event = event;
	}

	/** Video servers ("host[:port]"), the first the main one: none until operator builds set them. */
	private String[] videoServers = new String[1];

	/** The test's network choice: "4"/"9" abroad, "5" China, other values let the IP decide. */
	private String networkType = "0";

	public String[] getVideoServers() {
		return videoServers;
	}

	public void setVideoServers(String[] videoServers) {
		this.videoServers = videoServers;
	}

	public String getNetworkType() {
		return networkType;
	}

	/** Operator builds: "host=relay" entries that point a stream host at its relay server. */
	private String[] serverNames;

	/** Operator builds: hosts that also receive the uploaded records. */
	private String[] otherServers;

	/** Operator builds: the result screen offers to open the operator's app. */
	private boolean displayBackApp = false;

	public void setServerNames(String[] serverNames) {
		this.serverNames = serverNames;
	}

	public String[] getStreamingServerList() {
		return serverNames;
	}

	public void setOtherServers(String[] otherServers) {
		this.otherServers = otherServers;
	}

	public String[] getAlternateUploadHosts() {
		return otherServers;
	}

	public void setDisplayBackApp(boolean displayBackApp) {
		this.displayBackApp = displayBackApp;
	}

	public boolean isOpenAppEnabled() {
		return displayBackApp;
	}
}
