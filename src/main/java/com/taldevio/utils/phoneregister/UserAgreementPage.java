package com.taldevio.utils.phoneregister;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the agreement that the user accepts when registering a phone number.
 */
public class UserAgreementPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.loadUrl("file:///android_asset/privacy.htm");
		setContentView(webView);
	}
}
