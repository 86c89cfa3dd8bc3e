/*
 * Each call checks the loaded flag first, so whichever event comes first starts the traffic and
 * metrics samplers with that event's VideoInfo. This holds even for an event that is not
 * forwarded. Only codes 1 and 2 then reach the presenter's callback, unchanged.
 */
package com.ralverix.uistatesImpl;

import com.norvedor.core.intercept.VideoDownloaderInterceptor;
import com.norvedor.entity.VideoInfo;
import com.ralverix.externInterfaces.ExternalEventSink;
import com.ralverix.externInterfaces.impl.FileCheckTask;
import com.ralverix.externInterfaces.impl.MetricsGetter;
import com.ralverix.externInterfaces.impl.TrafficGetter;

/**
 * The player's progress: its first event (the video loads) starts the speed and vMOS sampling,
 * and the buffering starts and ends go to the screen.
 */
class PlayProgressListener implements ExternalEventSink {
	final VideoPlayPresenter presenter;
	final VideoDownloaderInterceptor interceptor;
	final TrafficGetter trafficGetter;
	final FileCheckTask fileCheckTask;
	final MetricsGetter metricsGetter;
	/**
	 * This is set on the first event, so the samplers start once per listener. It is never
	 * cleared.
	 */
	private boolean loaded = false;

	PlayProgressListener(VideoPlayPresenter presenter, VideoDownloaderInterceptor interceptor, TrafficGetter trafficGetter,
			FileCheckTask fileCheckTask, MetricsGetter metricsGetter) {
		this.presenter = presenter;
		this.interceptor = interceptor;
		this.trafficGetter = trafficGetter;
		this.fileCheckTask = fileCheckTask;
		this.metricsGetter = metricsGetter;
	}

	@Override
	public void onEvent(int event, VideoInfo videoInfo) {
		if (!loaded) {
			loaded = true;
			trafficGetter.start();
			metricsGetter.start(videoInfo);
		}
		// Other codes can only trigger the start above and are dropped here.
		if (event == 1 || event == 2) {
			presenter.callback.onStateChanged(event, videoInfo);
		}
	}
}
