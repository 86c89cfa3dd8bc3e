/*
 * Second mapping step of VideoTestRunner's chain. From the country code it builds a
 * UrlParsePresenter, which picks the video source. It stores the presenter, the chosen source and
 * the playlist content on the runner, and returns the real segment URL for UrlResolveFunc.
 */
package com.ralverix.uistatesImpl;

import android.util.Log;

import com.ralverix.uistatesImpl.urlparse.UrlParsePresenter;

import rx.functions.Func1;

class VideoSourceFunc implements Func1<String, String> {
		final VideoTestRunner runner;

		VideoSourceFunc(VideoTestRunner runner) {
			this.runner = runner;
		}

		@Override
		public String call(String countryCode) {
			String realUrl = null;
			// A null country code yields null, which UrlResolveFunc in turn passes on as null.
			if (countryCode == null){
				return realUrl;
			}
			Log.i(VideoTestRunner.TAG, "Thread - "
					+ Thread.currentThread().getName()
					+ ", 开始根据CountryCode选择要测试的视频源，并获取视频源地址");
			// The presenter is stored on the runner before parsing, so VideoTestSubscriber.onError
			// can still read its result after a timeout.
			runner.urlParser = new UrlParsePresenter(runner.host);
			runner.urlParser.call(countryCode);
			runner.currentSource = runner.urlParser.getResult();


			realUrl = runner.urlParser.extractRealUrl(runner.currentSource, runner.urlParser.getPayload());

			Log.i(VideoTestRunner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", 视频源地址解析完成， 视频分片地址videoUrl： " + realUrl);
			runner.videoUrl = runner.urlParser.getM3u8Content();
			return realUrl;
		}

	}
