/*
 * Turns YouTube player state callbacks into stats reports and completion handling. On the first
 * load only, onLoaded tells statsReporter the video loaded and buffering started, sends event 1 to
 * playerCallback, and writes one timestamp to both videoInfo and timingTracker. onError and
 * onVideoEnded both drop the player reference and call completionListener, but only when a
 * listener was given. onVideoEnded also reports the end to statsReporter. The remaining callbacks
 * only log.
 */
package com.ralverix.uistatesImpl.ytplayer;

import android.content.Context;
import android.util.Log;

import com.ralverix.externInterfaces.ExternalEventSink;
import com.ralverix.externInterfaces.StatsCallback;
import com.google.android.youtube.player.YouTubePlayer;
import com.norvedor.core.player.PlayerCompletionListener;
import com.norvedor.core.stats.StatsReporter;
import com.norvedor.entity.VideoInfo;

/**
 * Bridges player state calls to stats reporting and callbacks. The first onLoaded records the
 * start time, and onError or onVideoEnded hand control to completionListener.
 */
public class YtPlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {

	private static final String LOG_TAG = YtPlayerStateListener.class.getName();

	private YouTubePlayer youTubePlayer;
	private StatsReporter statsReporter;
	/**
	 * May be null; onLoaded skips the event when it is.
	 */
	private ExternalEventSink playerCallback;
	private StatsCallback statsCallback;

	private TimingTracker timingTracker;
	private VideoInfo videoInfo;
	private Context context;
	/**
	 * May be null; without it, onError and onVideoEnded neither clear youTubePlayer nor signal
	 * completion.
	 */
	private PlayerCompletionListener completionListener;

	/**
	 * Ensures the start-time work in onLoaded runs once per listener instance. It is reset only
	 * by creating a new listener.
	 */
	private boolean firstLoad = true;

	public YtPlayerStateListener(Context context,
			YouTubePlayer youTubePlayer, VideoInfo videoInfo,
			ExternalEventSink playerCallback, StatsCallback statsCallback,
			StatsReporter statsReporter, TimingTracker timingTracker,
			PlayerCompletionListener completionListener) {

		this.context = context;
		this.youTubePlayer = youTubePlayer;
		this.videoInfo = videoInfo;
		this.playerCallback = playerCallback;
		this.statsCallback = statsCallback;
		this.statsReporter = statsReporter;
		this.timingTracker = timingTracker;
		this.completionListener = completionListener;
	}

	@Override
	public void onLoading() {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onLoading");

	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onError: " + reason);
		if (completionListener != null) {
			// The player reference is cleared only on this branch, before the listener runs;
			// statsReporter hears nothing about the error.
			youTubePlayer = null;
			completionListener.onPlayerFinished();
		}
	}

	@Override
	public void onLoaded(String videoId) {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onLoaded: " + videoId);
		// Read once so videoInfo, timingTracker and the log line get the same millisecond value;
		// later loads read the clock but use nothing.
		long now = System.currentTimeMillis();
		if(firstLoad) {
			firstLoad = false;
			statsReporter.onVideoLoaded();
			if (playerCallback != null) {
				playerCallback.onEvent(1, videoInfo);

			}
			// Buffering start is reported with an extra value of 0, right after the loaded report.
			statsReporter.onInfo(StatsReporter.BUFFERING_START, 0);
			videoInfo.setStartCreateTime(now);
			timingTracker.setStartTime(now);
			Log.i(LOG_TAG, "初缓起点此处赋值：" + now);

		}
	}

	@Override
	public void onAdStarted() {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onAdStarted");
	}

	
	@Override
	public void onVideoStarted() {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onVideoStarted");

	}

	@Override
	public void onVideoEnded() {
		Log.i(LOG_TAG, "YTPlayerStateChangeListener onVideoEnded");
		// Reported even when completionListener is null, unlike the completion call below.
		statsReporter.onVideoEnded();
		Log.i(LOG_TAG, "视频播放正常结束");
		if (completionListener != null) {
			youTubePlayer = null;
			completionListener.onPlayerFinished();
		}

	}


}
