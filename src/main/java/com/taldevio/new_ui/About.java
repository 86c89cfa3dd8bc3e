package com.taldevio.new_ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class About extends Activity {
	private static String TAG = About.class.getName();
	ImageButton backButton = null;

	private LinearLayout container = null;

	private TextView titleView = null;
	private TextView copyrightView = null;
	private WebView webView = null;

	private SharedPreferences preferences = null;

	/**
	 * Formats the year with the default locale and time zone; returns an empty string if
	 * formatting throws.
	 */
	public static String getCurrentYear() {
		String yearString = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			Date curDate = new Date();
			yearString = formatter.format(curDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return yearString;
	}
	/**
	 * 判定系统是否在中文地区
	 * @return true表示系统在中文地区
	 */
	private boolean isChineseLocale() {
		// Compares by suffix, so a language code of "zh" matches.
		return getResources().getConfiguration().locale.getLanguage().endsWith("zh");
	}
	/**
	 * 0 selects the Chinese page, 1 the English one. A preference of 2 forces 0 and 3 forces 1;
	 * any other value, including the default 1 when unset, falls back to the locale. Example: no
	 * preference and locale "en" gives 1, the English page.
	 */
	private int getLanguageIndex() {
		int langugeIdx = 0;

		if (preferences.getInt("MULTILANGUAGE_NEW", 1) == 2) {
			langugeIdx = 0;
		} else if (preferences.getInt("MULTILANGUAGE_NEW", 1) == 3) {
			langugeIdx = 1;
		} else if (!isChineseLocale()) {
			langugeIdx = 1;
		}

		return langugeIdx;
	}
	/**
	 * Detaches the view from its container before destroying it. One catch covers every step, so
	 * if an early step throws, the later ones are skipped and webView is not nulled. pauseTimers
	 * acts on all WebViews in the process.
	 */
	private void releaseWebView() {
		try {
			this.webView.pauseTimers();
			container.removeView(this.webView);
			this.webView.removeAllViews();
			this.webView.clearHistory();
			this.webView.destroy();
			this.webView = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		titleView = (TextView) findViewById(R.id.about_text_app_name);
		titleView.setText(About.this.getResources().getString(R.string.automation_test_client_client)
				+ " "
				+ VersionInfo.getVersionName(About.this, About.this.getPackageName()));

		copyrightView = (TextView) findViewById(R.id.about_text_app_right);
		copyrightView.setText(About.this.getResources().getString(R.string.app_right)
				+ " "
				+ About.getCurrentYear()
				+ " "
				+ About.this.getResources().getString(R.string.company_name));

		// Must be set before getLanguageIndex is called below.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		container = (LinearLayout) findViewById(R.id.about_web_container);
		webView = (WebView) findViewById(R.id.about_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		if (getLanguageIndex() == 0) {
			webView.loadUrl("file:///android_asset/mobile_oplayer_version_info.html");
		} else {
			webView.loadUrl("file:///android_asset/mobile_oplayer_version_info_en.html");
		}
		webView.setWebViewClient(new PrivacyWebViewClient(About.this));

		backButton = (ImageButton) findViewById(R.id.about_backButton);
		backButton.setOnClickListener(new BackPressClickListener(About.this));
	}

	@Override
	protected void onDestroy() {
		releaseWebView();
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
