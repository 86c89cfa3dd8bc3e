package com.ralverix.uistatesImpl.ytplayer;

import android.app.AlertDialog;
import android.content.Context;

import com.taldevio.R;

/**
 * Dialogs about the YouTube app that the YouTube tests play through.
 */
public class YTPrefsDialogs {

	/** Tells that the YouTube app is missing or too old for the test; the context is an Activity. */
	public static void showFailureDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.youtube_failure_title)
				.setMessage(R.string.youtube_failure_text)
				.setPositiveButton(R.string.ok, null)
				.show();
	}
}
