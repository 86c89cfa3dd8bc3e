/*
 * Gates app use on a stored privacy consent flag: needsPrivacyAgreement reports true until the
 * "isPolicyAgreed" preference is set. The activity shows a bundled HTML policy with agree and
 * disagree buttons, and each button's listener receives this activity to handle the choice.
 * Pressing back hands off to app-exit helpers instead of returning to an earlier screen.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.taldevio.ActivityTracker;
import com.analytics.agent.AgreementHelper;

public class PrivacyAgreementActivity  extends Activity{
	public static boolean needsPrivacyAgreement(Context context)
	{
		// A missing preference file or key yields false, so a fresh install needs the agreement.
		boolean isPolicyAgreed 
		= context.getSharedPreferences("checkPrivacyAgreement",
				Context.MODE_PRIVATE).getBoolean("isPolicyAgreed", false);
		
		return !isPolicyAgreed;
	}
	private WebView webView;
	private Button agreeButton;
	private Button disagreeButton;
	
	@Override
	public void onBackPressed() {
		// super is not called, so back never simply finishes this activity;
		// AgreementHelper.onAppExit and ActivityTracker.exitApp are called instead.
		AgreementHelper.onAppExit(PrivacyAgreementActivity.this);
		ActivityTracker.getInstance().exitApp(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy_webview_layout);
		webView=(WebView)findViewById(R.id.privacy_webview);
		agreeButton=(Button)findViewById(R.id.button1);
		disagreeButton=(Button)findViewById(R.id.button2);
		// JavaScript is enabled for the local policy page, and the custom client is set before
		// loadUrl so it sees that first load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new PrivacyWebViewClient(PrivacyAgreementActivity.this));
		webView.loadUrl("file:///android_asset/privacy.htm");
		agreeButton.setOnClickListener(new PrivacyAgreeClickListener(PrivacyAgreementActivity.this));
		disagreeButton.setOnClickListener(new PrivacyDisagreeClickListener(PrivacyAgreementActivity.this));
		ActivityTracker.getInstance().addActivity(this);
	}


}
