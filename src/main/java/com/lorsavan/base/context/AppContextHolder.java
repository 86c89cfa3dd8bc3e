package com.lorsavan.base.context;

import android.content.Context;

/**
 * The context the test runs in, one holder for the app.
 */
public class AppContextHolder {
	private static final AppContextHolder instance = new AppContextHolder();
	private Context context;

	public static AppContextHolder getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
