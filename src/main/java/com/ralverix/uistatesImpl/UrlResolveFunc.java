/*
 * Third mapping step of VideoTestRunner's chain. From the playlist URL it fills the runner's
 * currentSource with a request URL and server address, then returns "1" or "0", or null for a null
 * input. A local source with the video server setting off is marked Custom. With the setting on,
 * the first streaming server list entry that names the source host supplies the server. In all
 * remaining cases VideoServerResolver decides, using the country code CountryCodeFunc stored on
 * the runner.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.uistatesImpl.urlparse.VideoServerResolver;
import com.taldevio.new_ui.TestSettingPrefsActivity;

import rx.functions.Func1;

class UrlResolveFunc implements Func1<String, String> {
		final VideoTestRunner runner;

		UrlResolveFunc(VideoTestRunner runner) {
			this.runner = runner;
		}

		@Override
		public String call(String m3u8Url) {

			String result = null;
			Log.i(VideoTestRunner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", 开始根据视频IP地址，获取视频源服务器地址, by videourl:" + m3u8Url);
			// A null URL yields null, which VideoTestSubscriber.onNext reports as a parse failure.
			if (m3u8Url == null){
				return result;
			}

			{
				result = "1";

				if (TestSettingPrefsActivity.isVideoServerOpen()) {
					// Runs in parallel and is not awaited.
					new ObtainStatusThread(this, "Thread - UrlParsePresenter - obtainStatus")
							.start();
				}
				VideoServerResolver parser = new VideoServerResolver();

				if (runner.currentSource.getSourceType().equals("local") && !TestSettingPrefsActivity.isVideoServerOpen()) {
					runner.currentSource.setRequestUrl(m3u8Url);
					runner.currentSource.setServerAddress("Custom");
					result = "1";
					return result;
				}
				String overrideServer = null;
				if (TestSettingPrefsActivity.isVideoServerOpen()) {
					// override by relay url server
					String host = runner.currentSource.getServerHost();

					String[] streamingServerListItem = AppSettings.getInstance().getStreamingServerList();

					if (host != null && !host.equals("")) {

						// Drops a port, e.g. "cdn1:8080" becomes "cdn1", so the list entries are
						// matched on the bare host.
						if (host.contains(":")) {
							host = host.split(":")[0];
						}

						if (streamingServerListItem != null && streamingServerListItem.length > 0) {
							// The first entry that is non-null, contains the host and contains '='
							// wins. The text after its first '=' (up to any second '=') becomes
							// the server, e.g. "cdn1=relay1" gives "relay1".
							for (int n = 0; n < streamingServerListItem.length; n++) {
								if (streamingServerListItem[n] != null
										&& streamingServerListItem[n].contains(host)
										&& streamingServerListItem[n].contains("=")) {
									overrideServer = streamingServerListItem[n].split("=")[1];
									runner.currentSource.setServerAddress(overrideServer);
									runner.currentSource.setRequestUrl(m3u8Url);
									result = "1";
									return result;
								}
							}
						}

						if (host.contains("203.0.113.86")) {
						} else if (host.contains("203.0.113.74")) {
						}
					}
				}

					// runner.ipInfo was set by CountryCodeFunc earlier in the same chain.
					result = parser.call(m3u8Url, runner.ipInfo.getCountryCode());

	
				// The resolver's request URL and server address are copied even when it returned
				// null.
				runner.currentSource.setRequestUrl(parser.getRequestUrl());

				runner.currentSource.setServerAddress(parser.getServerAddress());

				// A non-null resolver result becomes "1" and null becomes "0";
				// VideoTestSubscriber.onNext treats both as success.
				if (result == null) {

					result = "0";
				} else {
					result = "1";
				}

			}
			return result;

		}
	}
