/*
 * Runs after the initial ping resolves an IP address. It sets the global traceroute options,
 * traces that address and stores the result on the presenter. It then pings the traced host to
 * fill in the delay and timing fields. A failure in any of these steps is logged and swallowed,
 * and the presenter's done flag is set either way.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;

import com.ralverix.externInterfaces.api.PingExecutor;
import com.taldevio.AppConfig;
import com.norvedor.callback.PingCompleteCallback;
import com.norvedor.util.DnsAndPingInfo;
import traceroute.TraceRouteTask;

class PingTraceRouteCallback implements PingCompleteCallback {
	
	final VideoPlayPresenter owner;
	
	PingTraceRouteCallback(VideoPlayPresenter vpp) {
		owner = vpp;
	}

	@Override
	public void onPingComplete(int ret, DnsAndPingInfo result) {

		String ipAddr = result.ipAddress;

		Log.i(VideoPlayPresenter.TAG, "串行启动Ping");
			Log.i(VideoPlayPresenter.TAG, "启动TraceRoute");
			// These are static settings, so they stay in effect for every later traceroute until
			// something changes them.
			AppConfig.TRACEROUTE_MAX_HOP = 64; // 指定TraceRoute 64跳
			AppConfig.IS_TRACEROUTE_CMD = true;
			AppConfig.do_traceroute_timeout = 200;
			AppConfig.TRACEROUTE_USE_PROTOCOL = false;
			AppConfig.DO_TRACEROUTE = true;
			AppConfig.ipnum = 3;
			AppConfig.interval = 10;
			
			//启动 Traceroute
			TraceRouteTask tracerouteTask = new TraceRouteTask();
			try {
				owner.traceRoute = tracerouteTask
						.execute(ipAddr);

				// The traceroute runs with a timeout of 200. Anything that reads this setting
				// afterwards sees 1000.
				AppConfig.do_traceroute_timeout = 1000;
				DnsAndPingInfo info = new PingExecutor().ping(owner.traceRoute.host, 512);

				// parseLong throws on text that is not a number. That jumps to the catch, and the
				// fields after it are left unset.
				owner.traceRoute.setDelay(Long.parseLong(info.delay));
				owner.traceRoute.setStartTime(Long.parseLong(info.startTime));
				owner.traceRoute.setEndTime(Long.parseLong(info.endTime));
				owner.traceRoute.setPingDuration(Long.parseLong(result.getPingDuration()));
			} catch (Exception e) {
				Log.i(VideoPlayPresenter.TAG, "VideoPlay Presenter error:", e);
			}
			// startPingAfterPlay waits for this once playback has ended.
			owner.pingDone = true;
			Log.i(VideoPlayPresenter.TAG, "VideoPlay Presenter traceroot result :" + owner.traceRoute.toString());
			Log.i(VideoPlayPresenter.TAG, "InnerOnPingResultWithValueExt Ping m3u8||mpd 结束");
		
	}
	
}
