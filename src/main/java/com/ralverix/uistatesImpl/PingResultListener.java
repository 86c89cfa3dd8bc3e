/*
 * Handles the end of a DNS and ping task. It records the server address and result on the
 * PingPresenter, runs a trace route to that address, pings the route's host to fill in delay,
 * jitter and loss, and then reports to the presenter's listener. The timedOut flag both drops late
 * completions and marks that the final report was sent.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;

import com.ralverix.externInterfaces.api.PingExecutor;
import com.taldevio.AppConfig;
import com.norvedor.callback.PingCompleteCallback;
import com.norvedor.util.DnsAndPingInfo;
import com.norvedor.util.NetworkUtils;

import traceroute.TraceRouteTask;

class PingResultListener implements PingCompleteCallback {
  final PingPresenter pinger;

PingResultListener(PingPresenter pinger) {
        this.pinger=pinger;
}

    @Override
    public  void onPingComplete(int taskIndex, DnsAndPingInfo pingResult) {
        if(pinger.timedOut) {
            return;
        }
        pinger.serverAddress = pingResult.serverAddress;
        Log.i(pinger.TAG,"串行启动Ping");
        pinger.pingResult = pingResult;
        Log.i(pinger.TAG,"启动TraceRoute");
        // These AppConfig values are static and process-wide, so they are set before the task is
        // created.
        AppConfig.TRACEROUTE_MAX_HOP=32;
        AppConfig.IS_TRACEROUTE_CMD=true;
        AppConfig.do_traceroute_timeout=200;
        AppConfig.TRACEROUTE_USE_PROTOCOL=false;
        AppConfig.DO_TRACEROUTE=true;
        AppConfig.ipnum=3;
        AppConfig.interval=10;
        TraceRouteTask tracetask=new TraceRouteTask();
        try{
            pinger.traceRoute=tracetask.execute(pinger.serverAddress);
            // Raised only after the trace route, so only the trace route runs with the 200
            // timeout.
            AppConfig.do_traceroute_timeout=1000;
            PingExecutor pingExecutor=new PingExecutor();
            DnsAndPingInfo result = pingExecutor.ping(pinger.traceRoute.host, 512);
            // Minimum and average delay both take the single delay from this ping; a non-numeric
            // field throws, the catch logs it, and the trace-route report is skipped.
            pinger.traceRoute.setDelayMin(Long.parseLong(result.delay));
            pinger.traceRoute.setDelayAvg(Long.parseLong(result.delay));
            pinger.traceRoute.setJitter(Long.parseLong(result.jitter));
            pinger.traceRoute.setLoss(Long.parseLong(result.packetLoss));
            pinger.listener.onPingSuccess(pinger.traceRoute);
        }catch (Exception e){
            Log.i(pinger.TAG,"Ping Presenter error:",e);
        }
        Log.i(pinger.TAG,"Ping Presenter traceroot result :"+pinger.traceRoute);
        // A failure above still falls through to here, so the listener gets either the ping result
        // or a retry, unless timedOut was set in the meantime.
        if(!pinger.timedOut) {
            pinger.timedOut = true;
            if (NetworkUtils.isNetworkAvailable(pinger.context)) {
                pinger.listener.onPingSuccess(pingResult);
            } else {
                pinger.listener.onRetry();
            }
        }
        Log.i(pinger.TAG, "InnerOnPingResultWithValueExt Ping m3u8||mpd 结束");
    }
}
