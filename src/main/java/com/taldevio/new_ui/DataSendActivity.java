/*
 * Activity that shows the stored user email and offers send and back buttons, whose listeners
 * receive this activity. It registers with ActivityTracker in onCreate and unregisters in
 * onDestroy. Pause and resume are reported to the analytics helper.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taldevio.ActivityTracker;
import com.taldevio.R;
import com.taldevio.ui.utils.SettingsStore;

public class DataSendActivity extends Activity {

	public static final String TAG = DataSendActivity.class.getName();

	Context context;

	TextView messageView = null;
	private Button sendButton = null;
	private ImageButton backButton = null;

	private void initViews() {
		messageView = (TextView) findViewById(R.id.email_text);
		sendButton = (Button) findViewById(R.id.button_send_email);
		backButton = (ImageButton) findViewById(R.id.datasend_backButton);

		// Runs after messageView is looked up, which it needs.
		showStoredEmail();

		sendButton.setOnClickListener(new DataSendSendListener(
				DataSendActivity.this));
		backButton.setOnClickListener(new BackPressClickListener(
				DataSendActivity.this));

	}

	/**
	 * When no email is stored, the view keeps the text from the layout.
	 */
	private void showStoredEmail() {
		String userEmail = SettingsStore.getInstance().getUserEmail(DataSendActivity.this);
		if (userEmail != null) {
			messageView.setText(userEmail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;

		setContentView(R.layout.datasendlayout);
		initViews();
		// Registered only after the views are wired.
		ActivityTracker.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, mirroring the add in onCreate.
		ActivityTracker.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}
}
