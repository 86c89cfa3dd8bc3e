package com.taldevio.utils.playback;

import android.content.Context;
import android.preference.PreferenceManager;

import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;

/**
 * Playback policy that the test settings enforce: which resolutions may be chosen and whether
 * autoplay may or must be on. Nothing is restricted until a restriction is applied.
 */
public class PlaybackRestrictions {

	public static boolean autoResolutionDisabled = false;

	public static boolean fixedResolutionDisabled = false;

	public static boolean autoplayDisabled = false;

	public static boolean autoplayForced = false;

	/**
	 * Holds the playback choice while a test is prepared: the resolution mode (auto or fixed) and
	 * autoplay stay as they are set.
	 */
	public static void applyRestrictions(Context context) {
		boolean auto = TestSettingPrefsActivity.isAutoResolution();
		boolean autoplay = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.autoplay_key), false);
		autoResolutionDisabled = !auto;
		fixedResolutionDisabled = auto;
		autoplayDisabled = !autoplay;
		autoplayForced = autoplay;
	}

	public static boolean isRestricted(Context context) {
		return autoResolutionDisabled || fixedResolutionDisabled || autoplayDisabled || autoplayForced;
	}

	public static void clearRestrictions(Context context) {
		autoResolutionDisabled = false;
		fixedResolutionDisabled = false;
		autoplayDisabled = false;
		autoplayForced = false;
	}
}
