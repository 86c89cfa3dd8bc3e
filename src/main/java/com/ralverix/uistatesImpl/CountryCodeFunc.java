/*
 * First mapping step of VideoTestRunner's Rx chain: on a worker thread it loads IP information for
 * the context, keeps it in runner.ipInfo and passes the country code on to VideoSourceFunc.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.util.Log;

import com.ralverix.uistatesImpl.urlparse.IpInfoLoader;

import rx.functions.Func1;

class CountryCodeFunc implements Func1<Context, String> {
		final VideoTestRunner runner;

		CountryCodeFunc(VideoTestRunner runner) {
			this.runner = runner;
		}

		@Override
		public String call(Context context) {
			
			Log.i(VideoTestRunner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", 开始根据context获取countryCode");
			// runner.ipInfo has to be set here, because UrlResolveFunc and VideoTestSubscriber
			// read it later.
			runner.ipInfo = new IpInfoLoader().call(context);
			Log.i(VideoTestRunner.TAG, "Thread - " + Thread.currentThread().getName()
					+ ", countryCode获取完成： " + runner.ipInfo);
			return runner.ipInfo.getCountryCode();
		}

	}
