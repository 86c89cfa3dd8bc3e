package com.ralverix.externInterfaces.impl;

import android.content.Context;

import com.lorsavan.adapter.kqimeter.SpeedInfo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.model.ParseRequest;
import com.taldevio.new_ui.TestSettingPrefsActivity;

import java.util.ArrayList;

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

	/** "1" or "0" (the default), as the start screen leaves it. */
	private String mode = "0";

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/** The runs of the current series (one per case, at least one), and how many have ended. */
	private int totalTestCount = 1;
	private int completedTestCount = 0;
	private boolean autoRunStarted = false;
	private ArrayList<ParseRequest> caseList = new ArrayList<ParseRequest>();

	public int getTotalTestCount() {
		return totalTestCount;
	}

	public int getCompletedTestCount() {
		return completedTestCount;
	}

	/** The run under way, from 0. */
	public int getCurrentTestIndex() {
		return completedTestCount;
	}

	public int getRemainingTestCount() {
		return totalTestCount - completedTestCount;
	}

	public boolean hasRemainingTests() {
		return getRemainingTestCount() > 0;
	}

	/** A run has shown its result: it counts as ended. */
	public void onResultShown() {
		completedTestCount++;
	}

	public void resetCounter() {
		completedTestCount = 0;
	}

	/** A new series over the case list. */
	public void prepareTest(Context context) {
		totalTestCount = Math.max(1, caseList.size());
		completedTestCount = 0;
	}

	public void setCaseList(ArrayList<ParseRequest> caseList) {
		this.caseList = caseList;
	}

	/** The case of the run under way, null without cases. */
	public ParseRequest getSelectedRequest() {
		return caseList.isEmpty() ? null : caseList.get(completedTestCount % caseList.size());
	}

	/** Runs follow one another by themselves, once started so or set so, while runs remain. */
	public boolean isAutoRunEnabled() {
		return (autoRunStarted || TestSettingPrefsActivity.isAutoRunEnabled()) && hasRemainingTests();
	}

	public void markAutoRunStarted() {
		autoRunStarted = true;
	}

	/** Where the tests are made (the scenario), and the scene within it. */
	private String scenario = "";
	private String sceneName = "";

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	/** Set by the external controller; these are their values without one. */
	private String selectedCode = "0";
	private String recommendType = "0";
	private String recommendUrl = "";
	private String qualityLevel = "";
	private String screenRecordFlag = "0";
	private String accessInterval = "";

	public String getSelectedCode() {
		return selectedCode;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public String getQualityLevel() {
		return qualityLevel;
	}

	public String getScreenRecordFlag() {
		return screenRecordFlag;
	}

	/** ms the controller waits between runs. */
	public String getAccessInterval() {
		return accessInterval;
	}

	/** Reports for the controller: the last result, the run's status and state, its name. */
	private VideoInfo videoInfo;
	private int status;
	private String runState;
	private String testName;

	public void reportVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public void reportStatus(int status) {
		this.status = status;
	}

	public void setRunState(String runState) {
		this.runState = runState;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}
}
