package com.taldevio.new_ui;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version.
 */
public class VersionInfo {

	private static final VersionInfo instance = new VersionInfo();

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
}
