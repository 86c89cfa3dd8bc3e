package com.taldevio.utils.phoneregister;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taldevio.R;

/**
 * Builds the body of the dialog that confirms the phone number.
 */
public class DialogLayoutFactory {

	public static LinearLayout createLayout(Context context) {
		return (LinearLayout) LayoutInflater.from(context).inflate(R.layout.smssdk_confirm_dialog, null);
	}
}
