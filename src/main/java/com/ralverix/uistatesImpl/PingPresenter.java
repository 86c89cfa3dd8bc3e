/*
 * Pings the video server named in the current test profile and reports through a callback, while a
 * separate timer covers a ping that never finishes. The profile is found by walking the state
 * machine's nodes for a test view whose saved state holds it. The timed-out flag, ping result and
 * context are read by the timeout task on the timer's own thread.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.util.Log;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.PingTask;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.DnsAndPingInfo;
import traceroute.TraceRouteInfo;

import java.util.Iterator;

public class PingPresenter {
	
	private ParseContext stateManager;
	
	// 保存Ping结果的类
	DnsAndPingInfo pingResult;
	
	static final String TAG = PingPresenter.class.getName();
	PingCallback listener;
	
	Context context;
	
	public PingPresenter(ParseContext stateManager,PingCallback listener) {
		super();
		this.stateManager = stateManager;
		this.listener = listener;
		context = stateManager.getHost().getActivity();
	}

	
	TraceRouteInfo traceRoute;
	String serverAddress = "";
	
	 
	
	/**
	 * When several test-view nodes exist, the last one visited wins, because each match overwrites
	 * hp. With no match, the result is null and an error is logged.
	 */
	private String findServerAddress() {
		String addr = null;
		Iterator<StateNode> iter = stateManager.getStates();
		ParseRequest hp = null;
		
		while(iter.hasNext()) {
			StateNode nd = iter.next();
			
			if(nd instanceof TestStateView) {
				hp = ((ProfileInfoHolder) nd.getSavedState()).getProfile();
			}
		}
		
		if(hp != null) {
			addr = hp.getVideoServerAddress();
		}else {
			Log.e(TAG, "Ping Presenter - _getVideoServerAddress : profileVideoInfo is null");
		}
		
		return addr;
	}
	
	
	/**
	 * The timeout task sets this flag and reports only while it is still false.
	 */
	boolean timedOut = false;
	/**
	 * Ping启动
	 */
	public void startPing() {
		// The timeout is started before the address lookup. The timeout callback therefore still
		// fires after 20 s even when no address is found and no ping is started.
		startTimeout();
		// 从状态机中找到Profile中的服务器地址
		String startAddr = findServerAddress();
		
		if (startAddr != null)
			new PingTask().start(
					new PingResultListener(this), startAddr, 512);
	}
	
	/**
	 * 获取视频服务端的HOST地址
	 * 
	 * @return
	 */
	public String getServerHost() {
		// Uses the same node walk as the address lookup, with the same last-match rule, but
		// returns the profile's host instead.
		String host = null;
		Iterator<StateNode> iter = stateManager.getStates();
		ParseRequest hp = null;
		
		while(iter.hasNext()) {
			StateNode nd = iter.next();
			
			if(nd instanceof TestStateView) {
				hp = ((ProfileInfoHolder) nd.getSavedState()).getProfile();
			}
		}
		
		if(hp != null) {
			host = hp.getServerHost();
		} else {
			Log.e(TAG, "Ping Presenter - _getVideoServerAddress : profileVideoInfo is null");
		}
		
		return host;
	}
	
	/**
	 * 启动一个Timer
	 */
	public void startTimeout() {
		new PingTimeoutThread(this).start();
	}

}
