package com.taldevio.new_ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorsavan.upload.Logger;

import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

/**
 * The app's version, and the check for a newer one.
 */
public class VersionInfo {

	/** Answers the newest version: versionCode, versionName, forced, updateLogCh and updateLogEn. */
	static String versionUrl = "http://downloads.example:9091/remoteqoe/reveal_server/version.php";

	private static final String TAG = VersionInfo.class.getName();

	private static final VersionInfo instance = new VersionInfo();

	String pendingId = "";
	int pendingIndex = -1;

	public static VersionInfo getInstance() {
		return instance;
	}

	/** The installed version name of the package, or "" if it is not installed. */
	public static String getVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Asks the version server in the background. A newer version is replied as message 255 with
	 * arg1 1 (optional update) or 2 (forced), obj its name and data its notes ("updateLogCh",
	 * "updateLogEn"); when the installed version is the newest, arg1 is 0 and the reply is sent
	 * only if replyIfNewest. Nothing is replied when the server cannot be asked.
	 */
	public void checkUpdate(final Context context, final Handler handler, final boolean replyIfNewest) {
		new Thread("VersionInfo - checkUpdate") {
			@Override
			public void run() {
				try {
					URLConnection connection = new URL(versionUrl + "?package=" + context.getPackageName()).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					JsonObject newest = new Gson().fromJson(IOUtils.toString(connection.getInputStream(), "UTF-8"), JsonObject.class);
					int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					Message msg = handler.obtainMessage(255);
					if (newest.get("versionCode").getAsInt() > installed) {
						msg.arg1 = newest.get("forced").getAsBoolean() ? 2 : 1;
						msg.obj = newest.get("versionName").getAsString();
						Bundle notes = new Bundle();
						notes.putString("updateLogCh", newest.get("updateLogCh").getAsString());
						notes.putString("updateLogEn", newest.get("updateLogEn").getAsString());
						msg.setData(notes);
					} else if (!replyIfNewest) {
						return;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					Logger.getInstance().logException(TAG, "version check failed", e);
				}
			}
		}.start();
	}

	public void setPendingId(Context context, String pendingId) {
		this.pendingId = pendingId;
	}

	public void setPendingIndex(Context context, int pendingIndex) {
		this.pendingIndex = pendingIndex;
	}
}
