package com.ralverix.uistatesImpl;

import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.model.ParseRequest;
import com.ralverix.externInterfaces.StatsCallback;
import com.ralverix.externInterfaces.impl.FileCheckTask;
import com.ralverix.externInterfaces.impl.TrafficGetter;

/**
 * The player has finished (state 3, or 4 on an error): the speed sampling stops and its peak is
 * kept, the video is scored (vMOS) and shown, its encoding is sniffed, and a worker thread adds the
 * city and the ping figures and pings after playback, which ends the test.
 */
class PlayResultListener implements StatsCallback {
	final VideoPlayPresenter presenter;
	final TrafficGetter trafficGetter;
	final ParseRequest profile;
	final FileCheckTask fileCheckTask;

	PlayResultListener(VideoPlayPresenter presenter, TrafficGetter trafficGetter, ParseRequest profile,
			FileCheckTask fileCheckTask) {
		this.presenter = presenter;
		this.trafficGetter = trafficGetter;
		this.profile = profile;
		this.fileCheckTask = fileCheckTask;
	}

	@Override
	public void onStats(int state, final VideoInfo videoInfo) {
		trafficGetter.stop();
		videoInfo.setPeekDlSpeed(trafficGetter.getPeak());
		presenter.callback.onStateChanged(state, videoInfo);
		fileCheckTask.check(profile.getVideoUrl(), videoInfo);
		videoInfo.addVMOSInfo(presenter.context);
		presenter.updateVideoMetrics(videoInfo);
		presenter.callback.onStateChanged(5, videoInfo);
		presenter.callback.onStateChanged(7, videoInfo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				presenter.startObtainingCityInfo(videoInfo);
				presenter.addPingInfo(videoInfo);
				while (!fileCheckTask.isDone()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						break;
					}
				}
				presenter.sniffDone = true;
				presenter.startPingAfterPlay(videoInfo);
			}
		}, "PlayResultListener").start();
	}
}
