package com.ralverix.uistatesImpl;

import android.os.Message;

import com.norvedor.callback.PingCompleteCallback;
import com.norvedor.entity.VideoInfo;
import com.norvedor.util.DnsAndPingInfo;
import com.ralverix.externInterfaces.impl.PingTask;

/**
 * The site's host was pinged after playback: its round trip stands in for the video server's when
 * that was not pinged, then the result goes to the presenter's result handler.
 */
class PostPlayPingCallback implements PingCompleteCallback {
	final VideoPlayPresenter presenter;
	final VideoInfo videoInfo;

	PostPlayPingCallback(VideoPlayPresenter presenter, VideoInfo videoInfo) {
		this.presenter = presenter;
		this.videoInfo = videoInfo;
	}

	@Override
	public void onPingComplete(int ret, DnsAndPingInfo result) {
		String rtt = videoInfo.getPingNumBytesVideoServerAvgRTT();
		if (ret == PingTask.SUCCESS && result.avgRtt != null && (rtt == null || rtt.equals("0"))) {
			videoInfo.setPingNumBytesVideoServerAvgRTT(result.avgRtt);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = videoInfo;
		presenter.resultHandler.sendMessage(msg);
	}
}
