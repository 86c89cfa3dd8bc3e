/*
 * Finds a display name for the video server behind a request URL. The URL's host is resolved
 * through IpApiClient, and the first returned IP is kept. Probe threads are started with this
 * resolver and that IP: one for "CN" and two otherwise. The server name looked up for the IP is
 * saved in serverAddress only while that field is still empty. The method returns serverAddress,
 * or null on any exception.
 */
package com.ralverix.uistatesImpl.urlparse;

import android.util.Log;

import com.ralverix.externInterfaces.service.IpApiClient;
import com.lorsavan.upload.Logger;

import java.net.URL;

import rx.functions.Func2;

public class VideoServerResolver implements Func2<String, String, String> {
	static final String TAG = VideoServerResolver.class.getName();
	String serverAddress = null;
	private String requestUrl = null;
	/**
	 * Returns the first comma-separated entry, or null for null input.
	 */
	private String firstAddress(String ips) {
		String address = null;
		if (null != ips) {
			String[] ipArray = ips.split(",");
			for (int i = 0; i < ipArray.length; i++) {
				address = ipArray[0];
				break;
			}
		}
		return address;
	}
	

	public String getRequestUrl() {
		return requestUrl;
	}

	@Override
	public String call(String requestUrl, String region) {
		String url = null;
		try {
			url = new URL(requestUrl).getHost();

			if (url != null) {
				String host = url.trim();
				Log.i(TAG, "开始DNS获取视频服务器的IP地址，" + host);
				host = firstAddress(new IpApiClient().lookup(host).ipList);
				
				if (region.equals("CN")) {
					new CnProbeThread(this, host).start();
					url = new IpApiClient().getServerAddressName(host, 3);
				} else {

					new ProbeThreadHttp(this, host).start();
					new ProbeThreadDns(this, host).start();
					url = new IpApiClient().getServerAddressName(host, 0);
				}
				
				// A non-empty serverAddress is never overwritten here, so the first name found is
				// kept.
				if (url != null && !"".equals(url) && (serverAddress == null || "".equals(serverAddress))) {
					Logger.getInstance().log(TAG, "获取到视频服务器的地址:"+url);
					serverAddress = url;
				}
				this.requestUrl = requestUrl;
			}

			return serverAddress;
		} catch (Exception e) {
			Log.i(TAG, "UrlParse - getVideoServerAddressName by IP Exception", e);
		}
		return null;
	}


	public String getServerAddress() {
		return serverAddress;
	}

}
