/*
 * Shows the privacy layout with a back button handled by BackPressClickListener, and reports pause
 * and resume to the analytics helper.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

public class Privacy extends Activity {
	ImageButton backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new BackPressClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports each pause, matching the onResume call below.
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}
}
