package com.norvedor.ui.dashtest;

import android.content.Context;

public class ScreenInfo {

	/** Width of the screen in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
