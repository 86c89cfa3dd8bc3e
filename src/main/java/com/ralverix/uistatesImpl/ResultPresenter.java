/*
 * Supplies the result screen with the latest video info, converted through VideoDataForShow. The
 * info comes from the last VideoPlayerState among the controller's states. In tagging builds, or
 * probe builds with name tests on, the constructor also sets the test name.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.util.Log;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class ResultPresenter {
	private static final String logTag = ResultPresenter.class.getName();

	private ParseContext controller;


	private Context context;

	public ResultPresenter(ParseContext controller) {
		this.context = controller.getHost().getActivity();
		this.controller = controller;
		// The name is the website name followed directly by a yyyyMMdd_HHmmss timestamp; without
		// video info, only the timestamp is used.
		if (AppConfig.tagResults || (TestSettingPrefsActivity.isNameTestEnabled() && AppConfig.isProbe)){

			VideoInfo videoInfo = null;
			Iterator<StateNode> it = controller.getStates();
			while(it.hasNext()){
				StateNode state = it.next();
				// Later matches replace earlier ones, so the last player state in iteration order
				// wins.
				if(state instanceof VideoPlayerState)
					videoInfo=(VideoInfo)state.getSavedState();
			}
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			if(videoInfo!=null) {
				AppSettings.getInstance().setTestName(videoInfo.getWebsiteName() + simpleDateFormat.format(date));
			}
			else{
				AppSettings.getInstance().setTestName("" + simpleDateFormat.format(date));
			}
		}
	}

	/**
	 * In meter or probe builds running in IBS or PROBE mode, it reports the raw info and status 1
	 * on every call, before converting. It logs an error and returns null when no player state
	 * holds info.
	 */
	public VideoInfo getLatestVideoInfo() {
		//get videoinfo
		VideoInfo videoInfo = null;
		Iterator<StateNode> it = controller.getStates();
		while(it.hasNext()){
			StateNode state = it.next();
			if(state instanceof VideoPlayerState)
				videoInfo=(VideoInfo)state.getSavedState();
		}
		if (videoInfo != null) {
			if ((AppConfig.isKqiMeter || AppConfig.isProbe) && ((AppSettings.getInstance().getRunMode().equals("IBS"))||AppSettings.getInstance().getRunMode().equals("PROBE"))) {
				AppSettings.getInstance().reportVideoInfo(videoInfo);
				AppSettings.getInstance().reportStatus(1);
			}
			VideoDataForShow<VideoInfo> showit = new VideoDataForShow<VideoInfo>(videoInfo);
			videoInfo = showit.transfer();

		} else {
			Log.e(logTag,
					"ResultViewPresenter - getLatestvMOS: VideoInfo is null");
		}
		return videoInfo;
	}
}
