/*
 * Static accessors read the app's default SharedPreferences through the context from
 * MainApplication.getInstance(), mostly under keys taken from string resources, and turn each
 * stored value into a boolean, int or string with a fixed default. The static enabledOverride
 * flag, set through setEnabledOverride, decides in isAutoResolution which resolution key is read.
 * isAutoResolution also asks isLocalVideoServerEnabled and isVideoServerOpen, so a server setting
 * can turn off automatic resolution. The activity itself only inflates the settings layout and, in
 * some builds, wires a language toggle to the settings fragment.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.taldevio.AppConfig;
import com.taldevio.MainApplication;
import com.taldevio.R;
import com.lorsavan.info.InfoCenter;

public class TestSettingPrefsActivity extends Activity {
	
	private final static String logTag = TestSettingPrefsActivity.class.getName();
	
	boolean languageSwitchState = true;
	
	/**
	 * Returns base unless the stored value parses to a non-negative int, which is then reduced
	 * modulo mod; for example a stored "7" with mod 3 gives 1, while "-2" or "Not Fix" gives base.
	 * mod must be non-zero whenever a non-negative number is stored, or the remainder throws.
	 */
	public static int getModuloPref(int base, int mod) {
		int retval = base;
		int getval = -1;
		Context context = MainApplication.getInstance();
		String valString = 
				PreferenceManager.getDefaultSharedPreferences(context).getString(
						context.getString(R.string.settingUseRandomAvoid), "Not Fix");
		// a non-numeric value such as "Not Fix" keeps the base value
		try {
			getval = Integer.parseInt(valString);
		} catch(Exception e) { }
		// getval starts at -1, so a failed parse falls through here and keeps retval at base.
		if(getval >= 0)
			retval = getval % mod;
		return retval;
	}
	
	/**
	 * Process-wide flag held in a static field; it lasts until changed by setEnabledOverride and
	 * is read only through isEnabledOverride.
	 */
	private static boolean enabledOverride = false;
	
	public static void setEnabledOverride(boolean v) {
		enabledOverride = v;
	}
	
	public static boolean isStartupEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(R.string.settingUseTaldevio),true);
	}
	
	/**
	 * Maps the stored boolean to an index: true, and also a missing key since the default is true,
	 * gives 1, false gives 0.
	 */
	public static int getSwitchIndex() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(R.string.settingChinaAppPrefer),true) ? 1 : 0;
	}
	
	public static boolean isAutoRunEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131297381),
				false);
	}
	
	public static boolean isNotifyEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(R.string.settingUseNotify),
				false);
	}
	
	public static boolean isSkipAdEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131297375),
				false);
	}
	
	public static boolean isFlagFEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(R.string.settingFlagF),
				false);
	}
	
	public static String getForcedResolution() {
		Context context = MainApplication.getInstance();
		String defaultResolution = "1080P";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				context.getString(R.string.settingForceLowQuality), defaultResolution);
	}
	
	public static String getResolution() {
		Context context = MainApplication.getInstance();
		String defaultResolution = "1080P";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				context.getString(R.string.settingResolution), defaultResolution);
	}
	
	/**
	 * A value that fails to parse is logged and leaves fps at 30, and a parsed zero or negative
	 * value also gives 30; for example "25" gives 25, "0" gives 30.
	 */
	public static int getFrameRate() {
		Context context = MainApplication.getInstance();
		String defaultFrameRate = "30";
		String resFrameRate =
				PreferenceManager.getDefaultSharedPreferences(context).getString(
						context.getString(R.string.settingFrameRate), defaultFrameRate);
		
		int fps = 30;
		try {
			fps = Integer.parseInt(resFrameRate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fps <= 0)
			return 30;
		return fps;
	}

	/**
	 * Same parsing as getFrameRate with 60 as the fallback, so "abc" or "-5" both give 60.
	 */
	public static int getMaxFrameRate() {
		Context context = MainApplication.getInstance();
		String defaultFrameRate = "60";
		String resFrameRate =
				PreferenceManager.getDefaultSharedPreferences(context).getString(
						context.getString(R.string.settingMaxFrameRate), defaultFrameRate);
		
		int fps = 60;
		try {
			fps = Integer.parseInt(resFrameRate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fps <= 0)
			return 60;
		return fps;
	}
	
	public static boolean isCustomEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131297411),
				false);
	}
	
	/**
	 * True only when the chosen resolution text contains "auto" in any letter case and neither
	 * video server setting is on.
	 */
	public static boolean isAutoResolution() {
		Context context = MainApplication.getInstance();
		boolean isChinese = AppConfig.chineseEdition;

		String selectedResolution = null;
		// The Chinese edition always reads the ordinary resolution key and ignores
		// enabledOverride; other editions switch to the forced key while the override is set.
		if(isChinese) {
			String defaultResolution = "1080P";
			selectedResolution = PreferenceManager.getDefaultSharedPreferences(context).getString(
					context.getString(R.string.settingResolution), defaultResolution);
		} else {
			if(isEnabledOverride()) {
				String defaultResolution = "1080P";
				selectedResolution = PreferenceManager.getDefaultSharedPreferences(context).getString(
						context.getString(R.string.settingForceLowQuality), defaultResolution);
			} else {
				String defaultResolution = "1080P";
				selectedResolution = PreferenceManager.getDefaultSharedPreferences(context).getString(
						context.getString(R.string.settingResolution), defaultResolution);
			}
		}
		// Both reads pass a non-null default, so null comes back only if null was stored under the
		// key.
		if(selectedResolution == null)
			return false;
		// For example "Auto" or "AUTO-720P" counts as automatic, but the result is still false if
		// LocalVideoServer is true or the video server is open or forced.
		return selectedResolution.toLowerCase().contains("auto") && !isLocalVideoServerEnabled() && !isVideoServerOpen();
	}
	
	public static boolean isChineseLocale() {
		Context context = MainApplication.getInstance();
		return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
	}
	
	public static boolean isExtraEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131297430),
				false);
	}
	
	public static boolean isEnabledOverride() {
		return enabledOverride;
	}
	
	public static boolean isLocalVideoServerEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LocalVideoServer", false);
	}
	
	/**
	 * Starts from the stored OpenVideoServer flag, default false.
	 */
	public static boolean isVideoServerOpen() {
		Context context = MainApplication.getInstance();
		boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("OpenVideoServer", false);

		// the result is not used here
		InfoCenter.getInstance().isWifiConnected(context);
		// A forced video server makes the result true even when the stored flag is false.
		if (com.ralverix.externInterfaces.impl.AppSettings.getInstance().isVideoServerForced()) {
			enabled = true;
		}

		return enabled;
	}
	
	public static boolean isConfirmEnabled() {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131297376),
				false);
	}

	/**
	 * Shared by the later boolean getters; keyId must be a string resource id, because its text is
	 * used as the preference key.
	 */
	private static boolean getBooleanPref(int keyId, boolean defValue) {
		Context context = MainApplication.getInstance();
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(keyId), defValue);
	}

	/** A stored value that is not a number gives defValue. */
	private static int getIntPref(int keyId, int defValue) {
		Context context = MainApplication.getInstance();
		try {
			// The value is stored as a string, so the default goes in as its string form and comes
			// back unchanged when the key is absent; for example "45" gives 45 and "abc" gives
			// defValue.
			return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(
					context.getString(keyId), String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/** Advanced tests play the video at once and score it (vMOS); the others ping first. */
	public static boolean isAdvancedTest() {
		return getBooleanPref(R.string.settingAdvancedTest, true);
	}

	public static boolean useDefaultQuality() {
		return getBooleanPref(R.string.settingDefaultQuality, false);
	}

	public static boolean useStartStateUrl() {
		return getBooleanPref(R.string.settingStartStateUrl, false);
	}

	public static boolean isRandomVideoMode() {
		return getBooleanPref(R.string.settingRandomVideo, false);
	}

	public static boolean isServerProbeEnabled() {
		return getBooleanPref(R.string.settingServerProbe, false);
	}

	public static boolean isYoukuHpdEnabled() {
		return getBooleanPref(R.string.settingYoukuHpd, false);
	}

	public static boolean isRegionVideoEnabled() {
		return getBooleanPref(R.string.settingRegionVideo, false);
	}

	public static boolean isManualStopEnabled() {
		return getBooleanPref(R.string.settingManualStop, false);
	}

	/** The test length in seconds: the monitor interval of the settings screen. */
	public static int getTestDuration() {
		// Falls back to 30 when the interval is missing or not a number.
		return getIntPref(R.string.monitor_interval_key, 30);
	}

	public static int getManualStopTestDuration() {
		// Falls back to 300 when no number is stored.
		return getIntPref(R.string.settingManualStopDuration, 300);
	}

	/** Names each test after its website and time. */
	public static boolean isNameTestEnabled() {
		return getBooleanPref(R.string.settingNameTest, false);
	}

	public static boolean isResetCountEnabled() {
		return getBooleanPref(R.string.settingResetCount, false);
	}

	public static boolean isYoutubeTrafficCheck() {
		return getBooleanPref(R.string.settingYoutubeTrafficCheck, false);
	}

	public static boolean isChibaReportEnabled() {
		return getBooleanPref(R.string.settingChibaReport, false);
	}
	
    /**
     * Runs when the activity is created; the layout must be set before the views and the fragment
     * can be found in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.test_settings_activity);
        Log.i(logTag, "TestSettingPrefsActivity onCreate");
        
        // The switcher and the fragment both come from test_settings_activity, so these lookups
        // must stay after setContentView.
        TextView languageSwitcher = (TextView) findViewById(R.id.language_switcher);
        TestSettingPrefsFragment prefFragment = (TestSettingPrefsFragment) getFragmentManager().findFragmentById(R.id.test_settings_fragment);
        
        // The toggle is made visible and wired only when the language is not locked and the build
        // is not the Chinese edition; otherwise the switcher keeps its visibility from the layout
        // and gets no click listener.
        if (!AppConfig.languageLocked && !AppConfig.chineseEdition)
        {
	        languageSwitcher.setVisibility(View.VISIBLE);
	        // The listener gets this activity, the settings fragment and the switcher view.
	        languageSwitcher.setOnClickListener(new LanguageToggleClickListener(this, prefFragment, languageSwitcher));
        }
    }

    /**
     * Calls the superclass first, then logs the teardown under the class-name tag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "TestSettingPrefsActivity onDestroy");
    }

}
