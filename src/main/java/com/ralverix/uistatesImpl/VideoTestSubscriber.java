/*
 * Receives the single result of VideoTestRunner's Rx chain on the main thread and reports it to
 * the runner's TestStateCallback. A null result or any non-timeout error gives onUrlParseFailed.
 * Any non-null result gives onUrlParseSuccess with the source, playlist and IP info the chain left
 * on the runner. A timeout while the network is available builds a URL_PARSE_FAIL VideoInfo from
 * whatever source was chosen, uploads it, shows a toast and calls onProbeComplete.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;
import android.widget.Toast;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.new_ui.VersionInfo;
import com.norvedor.util.NetworkUtils;
import com.norvedor.core.stats.StatsReporter;
import com.norvedor.entity.LBSInformation;
import com.norvedor.entity.VideoInfo;

import java.util.concurrent.TimeoutException;

import rx.Subscriber;

class VideoTestSubscriber extends Subscriber<String> {
		final VideoTestRunner runner;

		VideoTestSubscriber(VideoTestRunner runner) {
			this.runner = runner;
		}

		@Override
		public void onCompleted() {
			Log.i(runner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", 获取地址完成 onCompleted");

		}

		@Override
		public void onError(Throwable e) {
			// On timeout without network, onUrlParseFailed is called. With network and
			// timeoutReached false, a URL_PARSE_FAIL record is uploaded and onProbeComplete is
			// called. Any other error is logged and onUrlParseFailed is called.
			if (e instanceof TimeoutException) {
				Log.i(runner.TAG, "获取地址失败 - 原因是超时TimeoutException");
				boolean connected = NetworkUtils.isNetworkAvailable(runner.context);
				if (!connected) {
					runner.callback.onUrlParseFailed();
				} else {
					if (runner.timeoutReached) {

					} else {
						Log.i(runner.TAG, " WAIT_MAX_EXE_TIMEOUT： 50seconds");
						
						VideoInfo videoInfo = new VideoInfo();
						// The timeout can fire before VideoSourceFunc assigns currentSource, so
						// the presenter's result is read again here.
						if(runner.urlParser != null){
							runner.currentSource = runner.urlParser.getResult();
						}
						// Each copy is guarded because no source may have been chosen yet.
						if(runner.currentSource!=null){
							videoInfo.setOriginalUrl(runner.currentSource.getUrl());
							videoInfo.setQuality(runner.currentSource.getQuality());
							videoInfo.setWebsiteName(runner.currentSource.getSourceType());
						}
						if(runner.currentSource!=null&&runner.currentSource.getOpenServerStatus()!=null){
							
							videoInfo.setOpenServerStatus(runner.currentSource.getOpenServerStatus());
						}
						
						videoInfo.setVideoBufferInitialFailureReasons("URL_PARSE_FAIL");
						// The record is read back from the reporter after collect and LBS
						// information, and the later edits apply to that returned object.
						StatsReporter reporter = new StatsReporter(runner.context);
						reporter.setVideoInfo(videoInfo);
						reporter.collect();
						reporter.setLbsInformation(LBSInformation.getInstance());
						VideoInfo collectedInfo=reporter.getVideoInfo();
						
						if(collectedInfo.getWebsiteName()!=null&&collectedInfo.getWebsiteName().equals("local")&&TestSettingPrefsActivity.isVideoServerOpen()){
							collectedInfo.setWebsiteName("OpenServer");
						}
						// E.g. version name "2.1" gives "speedvideo_2.1".
						collectedInfo.setAPPVersionName("speedvideo" +"_"+ VersionInfo.getVersionName(runner.context,  runner.context.getPackageName()));
						collectedInfo.setYouTubeAppVersion(com.google.android.youtube.player.YouTubeIntents.getInstalledYouTubeVersionCode(runner.context));
						
						runner.sendVideoInfo(collectedInfo);
						
						Toast.makeText(runner.context,"Already Completed Tests： " + (AppSettings.getInstance().getCompletedTestCount())+": Test Fail", Toast.LENGTH_LONG).show();
						
						
						
						
						runner.callback.onProbeComplete();
					}
				}
			} else {
				Log.i(runner.TAG, "获取地址失败", e);
				runner.callback.onUrlParseFailed();
			}

		}

		@Override
		public void onNext(String result) {
			if (result == null) {
				runner.callback.onUrlParseFailed();
				return;
			}
			// "0", meaning the resolver found no server, still falls through to onUrlParseSuccess
			// like "1".
			if (result.equals("0")) {

			}
			Log.i(runner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", 获取地址完成 on Next: " + result);
			runner.callback.onUrlParseSuccess(runner.currentSource, runner.videoUrl, runner.ipInfo);
		}

	}
