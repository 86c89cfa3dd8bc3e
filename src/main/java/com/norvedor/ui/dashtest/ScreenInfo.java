package com.norvedor.ui.dashtest;

import android.content.Context;

public class ScreenInfo {

	/** Width of the screen in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen's resolution as a video's is named: its shorter side in pixels (1080 for 1920x1080). */
	public static int getScreenResolution(Context context) {
		return Math.min(getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels);
	}
}
