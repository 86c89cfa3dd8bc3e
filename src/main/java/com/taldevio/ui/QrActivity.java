/*
 * Shows the qractivity layout as a plain screen with no further behavior.
 */
package com.taldevio.ui;

import android.app.Activity;
import android.os.Bundle;

import com.taldevio.R;

/**
 * Shows the app's QR code.
 */
public class QrActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qractivity);
	}
}
