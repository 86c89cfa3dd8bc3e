/*
 * Reports the outcome of a ShareSDK platform action with a short toast on ShareDetailActivity:
 * share_completed on success, share_failed on error.
 */
package com.taldevio.new_ui;

import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Tells the user whether the share was handed on.
 */
class ShareCallbackListener implements PlatformActionListener {
	final ShareDetailActivity activity;

	ShareCallbackListener(ShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Toast.makeText(activity, R.string.share_completed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
	}
}
