package com.taldevio.utils.phoneregister;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldevio.R;

/**
 * Builds the phone-number registration page. Its back view has the fixed id BACK_ID; clicks on it
 * go to the page (the context), which closes.
 */
public class RegisterLayoutFactory {

	public static final int BACK_ID = 117506049;

	private final Context context;

	public RegisterLayoutFactory(Context context) {
		this.context = context;
	}

	public LinearLayout createLayout() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.smssdk_regist_page, null);
		ImageView back = new ImageView(context);
		back.setId(BACK_ID);
		back.setImageResource(R.drawable.button_back);
		back.setContentDescription("Back");
		back.setOnClickListener((View.OnClickListener) context);
		((LinearLayout) layout.getChildAt(0)).addView(back, 0);
		return layout;
	}
}
