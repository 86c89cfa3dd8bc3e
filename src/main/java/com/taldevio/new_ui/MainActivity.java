/*
 * Hosts the app's four-page main screen. Before inflating its layout it applies the stored
 * language choice and may open the privacy and phone-registration screens. It then wires four
 * radio-button tabs to fixed pages of a MyViewPager, starts log capture, a version check and an
 * update thread, and may show an agreement dialog. updateScriptFile and fetchUpdateJson refresh a
 * cached script.spp from a remote JSON descriptor or from the bundled asset, keeping the last
 * applied update time in default SharedPreferences. A back press must be repeated in onKeyDown
 * before the process exits, and the static destroyed flag follows the lifecycle of the latest
 * instance.
 */
package com.taldevio.new_ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.ralverix.externInterfaces.agreement.AgreementChecker;
import com.ralverix.externInterfaces.chiba.ChibaFloatingService;
import com.taldevio.ActivityTracker;
import com.taldevio.AppConfig;
import com.taldevio.MainApplication;
import com.taldevio.utils.LogManager;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.upload.Logger;
import com.norvedor.util.parser.BitrateParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import view.MyViewPager;

/**
 * Implements View.OnClickListener so the four tab buttons share one onClick.
 */
public class MainActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

	static final String TAG = MainActivity.class.getName();

	/**
	 * Set by needsAgreementDialog and read by onCreateDialog; it must be set before showDialog(0)
	 * builds the dialog, or the agree button gets a null listener.
	 */
	private DialogInterface.OnClickListener dialogClickListener;

	/**
	 * Assigned at the start of onCreate; applyLanguagePreference dereferences it, so it must not
	 * run earlier.
	 */
	private SharedPreferences preferences = null;

	private cn.dolit.siteparser.Module siteParser = new cn.dolit.siteparser.Module();

	private MyViewPager viewPager;

	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private RadioButton fourthTab;
	LinearLayout tabLayout;
	/**
	 * Passed to VersionInfo when the fourth tab is tapped; a pendingIndex of -1 means nothing is
	 * pending, and then neither value is passed on.
	 */
	String pendingId = "";
	int pendingIndex = -1;
	/**
	 * Set to this in onCreate, before the helpers that read it run.
	 */
	Context context;
	/**
	 * Built when the activity object is constructed, so it exists before onCreate hands it to the
	 * pager; onClick also reads page 1 from it.
	 */
	private android.support.v4.app.FragmentPagerAdapter pagerAdapter = new MainPagerAdapter(
			this, getSupportFragmentManager());
	/**
	 * Static, so it is shared by all instances: it is cleared at the start of onCreate and set
	 * after super.onDestroy, and it reflects whichever instance ran those last.
	 */
	public static boolean destroyed = false;
	/**
	 * Given to VersionInfo.checkUpdate, and used by onKeyDown to post the delayed message 1 after
	 * the exit prompt.
	 */
	private Handler handler = new MainHandler(this);

	/**
	 * 判断是否需要弹出使用协议对话框，并准备对话框按钮的监听
	 */
	private boolean needsAgreementDialog(Context context) {
		// Side effect: prepares the listener that onCreateDialog puts on the agree button, even
		// when no dialog turns out to be needed.
		dialogClickListener = new AgreementClickListener(this);
		return AgreementChecker.getInstance().needsAgreement(context);
	}

	/**
	 * 设置语言 传入参数为cn或者en
	 */
	private void setLanguage(String lang) {
		Resources myResources = this.getResources();
		DisplayMetrics metrics = myResources.getDisplayMetrics();
		// The Configuration is changed in place and pushed back with updateConfiguration, so
		// strings and layouts resolved afterwards use the new locale; views already inflated keep
		// their text.
		android.content.res.Configuration config = myResources
				.getConfiguration();
		// Any value other than cn or en, such as the "default" passed by applyLanguagePreference,
		// falls back to the JVM default locale.
		if (lang.equals("cn")) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (lang.equals("en")) {
			config.locale = Locale.ROOT;
		} else {
			config.locale = Locale.getDefault();
		}
		myResources.updateConfiguration(config, metrics);
	}

	/**
	 * 当配置了功能开关phoneRegisterEnabled为true，并且是用户第一次注册的时候，就显示手机号码注册activity;
	 */
	private void showPhoneNumberRegisterIfNeeded() {
		if (AppConfig.phoneRegisterEnabled) {
			// checkFirstRegistration also clears the first-time flag, so this screen opens only on
			// the first call recorded in preferences, even if the user leaves it unfinished.
			boolean isfirstReg = PhoneNumberRegisterActivity
					.checkFirstRegistration(context);
			if (isfirstReg) {
				Intent i = new Intent(MainActivity.this,
						PhoneNumberRegisterActivity.class);
				startActivity(i);
			}
		}
	}

	/**
	 * 当需要显示隐私条款并且配置了功能开关privacyAgreementEnabled为true时，就显示用户隐私条款
	 */
	private void showPrivacyAgreementIfNeeded() {
		// Both must hold; needsPrivacyAgreement is evaluated first, so it runs even when the
		// switch is off.
		if (PrivacyAgreementActivity.needsPrivacyAgreement(context)
				&& AppConfig.privacyAgreementEnabled) {
			Intent i = new Intent(MainActivity.this,
					PrivacyAgreementActivity.class);
			startActivity(i);
		}
	}

	private void checkUpdate() {
		VersionInfo.getInstance().checkUpdate(context, handler, true);
	}

	private void applyLanguagePreference() {
		// Reads the code written by MultiLanguageActivity.applyLanguage: 2 maps to cn, 3 to en and
		// 1 to the default locale; any other value leaves the configuration untouched.
		if (preferences.getInt("MULTILANGUAGE_NEW", 1) == 2) {
			setLanguage("cn");
		} else if (preferences.getInt("MULTILANGUAGE_NEW", 1) == 3) {
			setLanguage("en");
		} else if (preferences.getInt("MULTILANGUAGE_NEW", 1) == 1) {
			setLanguage("default");
		}
	}

	private void adjustTabPadding() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Width in pixels; a non-positive value skips the adjustment.
		int windowWidth = display.getWidth();
		if (windowWidth > 0) {
			int radioButtonPaddingWidth = windowWidth / 8;
			Bitmap drawable = BitmapFactory.decodeResource(getResources(),
					R.drawable.radio_button_four_than);
			// For example, a width of 1080 gives 135, and a 60-pixel drawable subtracts 30 × 1.45
			// = 43.5; the compound assignment then truncates 91.5 to 91.
			radioButtonPaddingWidth -= (drawable.getWidth() / 2) * 1.45F;
			// Only the right padding changes, and it can go negative when the drawable is wide
			// compared with the screen.
			tabLayout.setPadding(0, 0, radioButtonPaddingWidth, 0);
		}
	}

	/* 点量更新API,用以获取siteparser rule文件的更新包 url和更新rule文件的时间 */
	final void updateScriptFile() {
		// Each successful copy overwrites this cache file in full.
		String filePath = getCacheDir() + "/script.spp";
		// Blocks on network I/O, so this method must not run on the main thread.
		String resultString = fetchUpdateJson();
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			long lastUpdateTime = 0;
			long time = 0;
			final SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(MainApplication.getInstance());
			// Time of the last applied update; 0 means none has been applied, and only then is the
			// bundled asset used as a fallback.
			lastUpdateTime = sharedPref.getLong("DOLITUPDATETIME", 0);
			// fetchUpdateJson returns an empty string on failure, so a failed request also takes
			// this branch.
			if (resultString == null || resultString.equals("")) {
				if (lastUpdateTime == 0) {
					inputStream = this.getResources().getAssets()
							.open("script.spp");
				}
			} else {
				JsonObject result = new Gson().fromJson(resultString,
						JsonObject.class);
				// The reply must contain both url and time, and time must pass
				// BitrateParser.isNumeric; otherwise it is handled like an empty reply.
				if (result != null && result.get("url") != null
						&& result.get("time") != null
						&& BitrateParser.isNumeric(result.get("time").getAsString())) {

					String updateRuleUrl = result.get("url").getAsString();
					time = result.get("time").getAsLong();

					// No download happens if the URL lacks http or the time is not newer: with a
					// stored 1700 and a reply of 1700, the cached file stays as it is.
					if (updateRuleUrl == null || !updateRuleUrl.contains("http")
							|| time <= lastUpdateTime) {
						// 如果没有可用的更新URL，那么就读取本地的简单script.spp规则
						if (lastUpdateTime == 0) {
							inputStream = this.getResources().getAssets()
									.open("script.spp");
						}
					} else {
						// Connection or response failures throw IOException, caught below, before
						// the cache file is opened.
						URL url = new URL(updateRuleUrl);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setConnectTimeout(5 * 1000);
						conn.setReadTimeout(5 * 1000);

						inputStream = conn.getInputStream();
					}
				} else {
					if (lastUpdateTime == 0) {
						inputStream = this.getResources().getAssets()
								.open("script.spp");
					}
				}
			}
			// Null means there is nothing to copy: no newer rule was offered and an earlier update
			// already exists.
			if (inputStream != null) {
				fos = new FileOutputStream(new File(filePath));
				byte[] buff = new byte[1024];
				int len;
				while ((len = inputStream.read(buff)) != -1) {
					fos.write(buff, 0, len);
				}
				inputStream.close();
				fos.close();
				// The reply's time is stored whenever it is newer than the saved one. That happens
				// after a download, and also after an asset copy when the URL lacked http but the
				// time was newer. When the asset was copied with time still 0, nothing is stored,
				// so the asset is copied again on the next run.
				if (time > lastUpdateTime) {
					// 记录更新规则文件的时间
					sharedPref.edit().putLong("DOLITUPDATETIME", time)
							.apply();
				}
			}
		} catch (IOException | JsonParseException e) {
			// Malformed JSON makes Gson throw a JsonParseException subtype, which ends up here
			// just as an I/O error does.
			e.printStackTrace();
		} finally {
			// Releases any stream still open when an exception interrupts the copy; closeQuietly
			// skips nulls and ignores close errors.
			IOUtils.closeQuietly(inputStream, fos);
		}
	}

	/**
	 * 通过Http方式获取最新可用的更新包的json内容
	 * 
	 * @return json字符串
	 */
	private String fetchUpdateJson() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		// The 8-second connect and socket timeouts bound how long the caller blocks.
		HttpConnectionParams.setConnectionTimeout(params, 8000);
		HttpConnectionParams.setSoTimeout(params, 8000);

		HttpGet httpGet = new HttpGet(
				"http://update.flvurl.cn/siteparser/rule/custom/mbb/update.json");
		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = httpClient.execute(httpGet);
			Log.i(TAG, "点量更新api返回，statusLine： " + response.getStatusLine());

			HttpEntity entity = response.getEntity();
			// Decodes with the platform default charset.
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(entity.getContent()));// inputStream-->bufferedReader
			// Lines are appended without separators, so a multi-line body comes back as one line.
			for (String s = bufferedReader.readLine(); s != null; s = bufferedReader
					.readLine()) {
				builder.append(s);
			}
			Logger.getInstance().log(TAG,
					"点量Update response content : " + builder);
			bufferedReader.close();
		} catch (Exception e) {
			// Any failure is logged, and whatever was read so far is returned, often an empty
			// string; the method never returns null.
			e.printStackTrace();
			Logger.getInstance().logError(TAG, "点量Update 发生异常：", e);
		} finally {
			// Runs on success and on failure alike, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		return builder.toString();
	}

	@Override
	public void onBackPressed() {
		// Only logs, so the activity is not finished here; exiting goes through onKeyDown.
		Log.i(TAG, "MainActivity onBackPressed()事件");
	}

	@Override
	public void onClick(View v) {
		// Each tab jumps without animation to a fixed page index from 0 to 3, with setScroll
		// switched on only around the jump; these indices must match the page order of
		// MainPagerAdapter.
		switch (v.getId()) {
		case R.id.tab_settings:
			viewPager.setScroll(true);
			viewPager.setCurrentItem(0, false);
			viewPager.setScroll(false);
			break;
		case R.id.tab_download:
			viewPager.setScroll(true);
			viewPager.setCurrentItem(1, false);
			viewPager.setScroll(false);
			// The cast assumes page 1 is a ResultListFragment; any other type throws
			// ClassCastException.
			ResultListFragment resultListFragment = (ResultListFragment) pagerAdapter
					.getItem(1);
			resultListFragment.refresh();
			break;
		case R.id.tab_start:
			viewPager.setScroll(true);
			viewPager.setCurrentItem(2, false);
			viewPager.setScroll(false);
			break;
		case R.id.tab_more:
			viewPager.setScroll(true);
			if (-1 != pendingIndex) {
				VersionInfo.getInstance().setPendingId(context, pendingId);
				VersionInfo.getInstance().setPendingIndex(context, pendingIndex);
			}
			viewPager.setCurrentItem(3, false);
			viewPager.setScroll(false);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(TAG, "onConfigurationChanged");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before anything else, so code that checks the flag sees this instance as live.
		destroyed = false;
		super.onCreate(savedInstanceState);
		Log.i(TAG, "MainActivity onCreated");
		// Must be set before showPrivacyAgreementIfNeeded and showPhoneNumberRegisterIfNeeded,
		// which read it.
		context = this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The locale is applied before setContentView so the inflated layout uses the chosen
		// language's resources.
		applyLanguagePreference();
		showPrivacyAgreementIfNeeded();
		showPhoneNumberRegisterIfNeeded();
		setContentView(R.layout.activity_main);

		// 第三方分享
		ShareSDK.initSDK(this);

		// 异步 更新规则文件
		UpdateThread updateThread = new UpdateThread(this);
		updateThread.start();

		com.analytics.agent.AgreementHelper.openActivityDurationTrack(false);
		com.analytics.agent.AgreementHelper.enableEncrypt(true);

		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		firstTab = (RadioButton) findViewById(R.id.tab_settings);
		secondTab = (RadioButton) findViewById(R.id.tab_download);
		thirdTab = (RadioButton) findViewById(R.id.tab_start);
		fourthTab = (RadioButton) findViewById(R.id.tab_more);
		tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		fourthTab.setOnClickListener(this);
		// With four pages and a limit of 3, every page stays alive whichever tab is shown, so
		// switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setAdapter(pagerAdapter);

		// 开启Logcat监听
		LogManager.prepareLogDirectory(this);
		LogManager.getInstance(this).startLogcat();

		// Needs tabLayout, which is found above.
		adjustTabPadding();
		checkUpdate();

		// needsAgreementDialog must run first to set the listener; showDialog(0) then goes to
		// onCreateDialog, which builds the dialog once and reuses it afterwards.
		if (AppConfig.agreementEnabled) {
			if (needsAgreementDialog(this)) {
				this.showDialog(0);
			}
		}

		// getPackageInfo can throw NameNotFoundException; catching every exception also keeps a
		// failing device-info lookup from breaking onCreate.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = pInfo.versionName;
			Logger.getInstance().log(
					TAG,
					"current version name： " + version + "; model: "
							+ InfoCenter.getInstance().buildDeviceInfo().getModel()
							+ "; release: "
							+ InfoCenter.getInstance().buildDeviceInfo().getRelease());
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityTracker.getInstance().addActivity(this);
		// The floating service started here is stopped in onDestroy under the same check.
		if (TestSettingPrefsActivity.isExtraEnabled()) {
			Intent serviceIntent = new Intent(this, ChibaFloatingService.class);
			startService(serviceIntent);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog; any other id returns null, so nothing is shown.
		switch (id) {
		case 0:
			// 正常弹出对话
			Logger.getInstance().log(TAG, "onCreateDialog");
			dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.agreementTitle)
					.setMessage(R.string.agreementText)
					.setPositiveButton(R.string.agree, dialogClickListener)
					.create();
			// A touch outside does not dismiss it; the agree button and the back key still close
			// it.
			dialog.setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Stops the logcat capture started in onCreate before the activity is torn down.
		LogManager.getInstance(this).stopLogcat();
		super.onDestroy();
		destroyed = true;
		if (TestSettingPrefsActivity.isExtraEnabled()) {
			Intent serviceIntent = new Intent(this, ChibaFloatingService.class);
			stopService(serviceIntent);
		}
	}

	/**
	 * Set by the first back press in onKeyDown; while it is true, the next back press exits the
	 * process.
	 */
	boolean exitArmed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyCode: " + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only arms the exit and shows the prompt; message 1 goes to handler
			// after 2000 ms.
			if (!exitArmed) {
				exitArmed = true;
				Toast.makeText(this, getString(R.string.prompt_before_exit),
						Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				// The analytics exit and ActivityTracker steps run before System.exit, which ends
				// the process without further lifecycle callbacks.
				com.analytics.agent.AgreementHelper.onAppExit(this);
				ActivityTracker.getInstance().exitApp(this);
				System.exit(0);
			}
		}
		// Returns false for every key, back included, so the event is not reported as consumed.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports each pause to the analytics helper, matching the call in onResume.
		com.analytics.agent.AgreementHelper.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AgreementHelper.onResume(this);
	}

}
