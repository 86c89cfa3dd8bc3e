/*
 * Activity that shows the customsettings layout with a back button; its only other work is
 * reporting pause and resume to the analytics helper.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import com.taldevio.R;

public class CustomSetting extends Activity {
	private static String TAG = CustomSetting.class.getName();
	ImageButton backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customsettings);

		backButton = (ImageButton) findViewById(R.id.customsetting_backButton);
		// The click listener receives this activity as its target.
		backButton.setOnClickListener(new BackPressClickListener(CustomSetting.this));

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume below.
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}
}
