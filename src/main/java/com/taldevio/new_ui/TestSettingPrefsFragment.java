/*
 * Builds a test-run settings screen and keeps it in sync, choosing the preference XML from
 * AppConfig flags and then wiring summaries, allowed values and listeners onto the loaded items.
 * onCreate or applyLayout loads a resource and then calls setupMainPrefs. That method looks up the
 * items, optionally sets up the per-source options, narrows the resolution lists to the screen and
 * registers this fragment for shared-preference changes. onPreferenceChange vets a value before it
 * is stored and can veto it. onSharedPreferenceChanged runs after a value is stored: it refreshes
 * summaries, shows or hides dependent items and rewrites linked values such as the monitor
 * interval and thread count. The cached preference fields are state shared by all these methods,
 * so the setup methods have to run before any change callback reads them.
 */
package com.taldevio.new_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.new_ui.cases.AppPaths;
import com.taldevio.utils.playback.PlaybackRestrictions;
import com.lorsavan.info.InfoCenter;
import com.norvedor.ui.dashtest.ScreenInfo;

public class TestSettingPrefsFragment extends PreferenceFragment 
		implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {
	
	/**
	 * Tag for this fragment's log lines, taken from the full class name.
	 */
	private static final String logTag = TestSettingPrefsFragment.class.getName();
	
	/**
	 * Resolution item shared by every setup path; its entries are replaced by the screen-width,
	 * model-name and source-type logic, and the last method to write them wins.
	 */
	private ListPreference resolutionPref;
	private PreferenceScreen caseNameScreen;
	private PreferenceScreen serverSelectScreen;
	private CheckBoxPreference openVideoServerPref;
	private CheckBoxPreference localVideoServerPref;
	private EditTextPreference extraPref;
	private EditTextPreference cdnRetryCountPref;
	private EditTextPreference retryCountPref;
	private EditTextPreference threadCountPref;	
	private EditTextPreference intervalPref;
	private ListPreference modePref;
	private ListPreference qualityPref;
	private ListPreference playModePref;
	private ListPreference sourceDetailPref;
	private EditTextPreference customUrlPref;
	private EditTextPreference urlPartPref;
	private EditTextPreference urlPartPref2;
	private ListPreference sourceTypePref;
	private MultiSelectListPreference multiSelectPref;
	private CheckBoxPreference autoplayPref;
	private CheckBoxPreference featureBPref;
	private CheckBoxPreference featureCPref;
	private CheckBoxPreference featureDPref;
	private CheckBoxPreference featureEPref;
	private CheckBoxPreference featureFPref;
	/**
	 * The hosting activity, captured in onCreate and used for toasts and preference writes in the
	 * callbacks.
	 */
	Context context;
	
	/**
	 * Set only by applyLayout to the screen it clears and refills; nothing else in this class
	 * reads it.
	 */
	PreferenceScreen currentScreen;
	
	/**
	 * Replaces the whole preference tree in place: the current screen is emptied, the compact or
	 * large resource is added into it, and setupMainPrefs re-caches the new items and re-attaches
	 * listeners, since the previously cached objects are no longer on the screen. The
	 * source-option resource is never chosen here, whatever AppConfig says.
	 */
	public void applyLayout(boolean small) {
		if(small) {
			currentScreen = this.getPreferenceScreen();
			currentScreen.removeAll();
			addPreferencesFromResource(R.xml.dash_test_setting_prefs2);
			setupMainPrefs();
		}else {
			currentScreen = this.getPreferenceScreen();
			currentScreen.removeAll();
			addPreferencesFromResource(R.xml.dash_test_setting_prefs_large);
			setupMainPrefs();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		
		// Picks the layout from two flags. Neither set gives the compact resource, and only
		// alternateLayout gives the alternate one. sourceOptionsEnabled gives the source-option
		// resource whatever alternateLayout is. Since the three conditions cover every
		// combination, exactly one resource is added.
		if (!AppConfig.alternateLayout && !AppConfig.sourceOptionsEnabled){
			addPreferencesFromResource(R.xml.dash_test_setting_prefs2);
		}else if (AppConfig.alternateLayout && !AppConfig.sourceOptionsEnabled){
			addPreferencesFromResource(R.xml.dash_test_setting_prefs);
		}else if (AppConfig.sourceOptionsEnabled){
			addPreferencesFromResource(R.xml.dash_test_setting_prefs_bcs);
		}
		Log.i(logTag, "TestSettingPrefsFragment onCreate");
		
		// Has to follow the resource load because every lookup in setupMainPrefs searches the
		// loaded tree.
		setupMainPrefs();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made at the end of setupMainPrefs, so stored-value changes stop
		// reaching a destroyed fragment.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
		Log.i(logTag, "TestSettingPrefsFragment onDestroy");
	}


	/**
	 * Called before a new value is stored; returning false rejects it and leaves both the stored
	 * value and the widget unchanged. Only items that were given this fragment as listener reach
	 * here, and any key not tested below is accepted.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean commit = true;
		// Thread count has to parse to a positive int; text that fails to parse leaves 0 and is
		// rejected. So "0", "-3" and "abc" are refused, while "4" is kept.
		if(preference.getKey().equals(getString(R.string.settings_thread_count_key))) {
			int threadCount =0;
			try{
				threadCount = Integer.parseInt(newValue.toString());
			}catch (Exception e) {
			}
			if (threadCount > 0) {
				commit = true;
			}else {
				commit = false;
			}
		}else if(preference.getKey().equals(getString(R.string.retry_count_key))) {
			int retryCount =0;
			try {
				retryCount = Integer.parseInt(newValue.toString());
			} catch (Exception e) {
				
			}
			if (retryCount >= 1 && retryCount <= 15) {
				commit = true;
			}else {
				commit = false;
			}
		}else if (preference.getKey().equals(getString(R.string.resolution_key))) {
			String newRes = newValue.toString();
			if (PlaybackRestrictions.autoResolutionDisabled && newRes != null && newRes.equals("Auto")) {
				Toast.makeText(context, getString(R.string.auto_resolution_cannot_use), Toast.LENGTH_LONG).show();
				commit = false;
			}else if (PlaybackRestrictions.fixedResolutionDisabled && newRes != null && !newRes.equals("Auto")) {
				Toast.makeText(context, getString(R.string.non_auto_resolution_cannot_use), Toast.LENGTH_LONG).show();
				commit = false;
			}
		}else if(preference.getKey().equals(getString(R.string.autoplay_key))) {
			// The checkbox delivers a Boolean; autoplayDisabled forbids turning it on, and
			// autoplayForced forbids turning it off.
			boolean autoplay = (Boolean)newValue;
			if (PlaybackRestrictions.autoplayDisabled && autoplay == true) {
				Toast.makeText(context, getString(R.string.playback_cannot_autoplay), Toast.LENGTH_LONG).show();
				commit = false;
			}else if (PlaybackRestrictions.autoplayForced && autoplay == false) {
				Toast.makeText(context, getString(R.string.playback_cannot_not_autoplay), Toast.LENGTH_LONG).show();
				commit = false;
			}
			
		}else if(preference.getKey().equals(getString(R.string.monitor_interval_key))) {
			// The interval is only tested for parsing as an int and the number is then discarded,
			// so any integer, including zero or a negative one, is accepted.
			try {
				int monitor_interval = Integer.parseInt(newValue.toString());
			} catch (Exception e) {
				commit = false;
			}
		}
		return commit;
	}


	/**
	 * Caches the items of whichever resource is loaded and sets each summary to its current text
	 * or entry, so the screen shows the stored values. The thread count, monitor interval and
	 * resolution items are used without null checks, so every resource loaded before this call has
	 * to contain them; the other items are skipped when absent. The order is fixed: source options
	 * first, then the two resolution-narrowing passes, which may overwrite lists set earlier, and
	 * registration last.
	 */
	private void setupMainPrefs() {
		// These two keys are literal strings rather than resources; each item gets its own
		// listener object, built with this fragment, and only when it exists.
		openVideoServerPref = (CheckBoxPreference)findPreference("OpenVideoServer");
		localVideoServerPref = (CheckBoxPreference)findPreference("LocalVideoServer");
		if (openVideoServerPref != null) {
			openVideoServerPref.setOnPreferenceChangeListener(new OpenVideoServerChangeListener(this));
		}
		if (localVideoServerPref != null) {
			localVideoServerPref.setOnPreferenceChangeListener(new LocalVideoServerChangeListener(this));
		}
		//thread count
		threadCountPref = (EditTextPreference)findPreference(getString(R.string.settings_thread_count_key));
		threadCountPref.setSummary(threadCountPref.getText());
		threadCountPref.setOnPreferenceChangeListener(this);

		intervalPref = (EditTextPreference) findPreference(getString(R.string.monitor_interval_key));
		intervalPref.setSummary(intervalPref.getText());
		intervalPref.setOnPreferenceChangeListener(this);
		resolutionPref = (ListPreference)findPreference(getString(R.string.resolution_key));
		resolutionPref.setSummary(resolutionPref.getEntry());
		resolutionPref.setOnPreferenceChangeListener(this);
	    
		// The extra, mode and quality items are looked up only when source options are off.
		// Quality gets a summary but no change listener, so onPreferenceChange never sees it.
		if (!com.taldevio.AppConfig.sourceOptionsEnabled) {
			extraPref = (EditTextPreference)findPreference(getString(R.string.settings_extra_key));
		    if(extraPref != null) {
			    extraPref.setSummary(extraPref.getText());
			    extraPref.setOnPreferenceChangeListener(this);
		    }
		    
		    modePref = (ListPreference) findPreference(getString(R.string.mode_key));
		    if(modePref != null) {
			    modePref.setSummary(modePref.getEntry());
			    modePref.setOnPreferenceChangeListener(this);
		    }
		    
		    qualityPref = (ListPreference) findPreference(getString(R.string.quality_key));
		    if(qualityPref != null)
		    	qualityPref.setSummary(qualityPref.getEntry());
		}
		
		// Retry count is wired only when AppConfig enables it; otherwise retryCountPref keeps its
		// earlier value, which also decides whether setupCheckBoxPrefs adds its click listener.
		if (com.taldevio.AppConfig.retryCountEnabled) {
			retryCountPref = (EditTextPreference) findPreference(getString(R.string.retry_count_key));
			if(retryCountPref != null) {
				retryCountPref.setSummary(retryCountPref.getText());
				retryCountPref.setOnPreferenceChangeListener(this);
			}
		}

		if (com.taldevio.AppConfig.sourceOptionsEnabled) {
			setupSourceOptions();
		}
		
		// Runs after setupSourceOptions, so on a screen narrower than 1080 its list replaces the
		// per-source resolution list set there; setupResolutionEntries then runs and may replace
		// it again.
		setupSmallScreenEntries();
		
	    setupResolutionEntries();
	    setupCheckBoxPrefs();
	    
		// Registration happens on every call, so each reload through applyLayout registers the
		// same fragment again; onDestroy unregisters it.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
	    
	}

	/**
	 * Looks up the checkbox items and hands several of them listener objects built with this
	 * fragment; only autoplay also uses this fragment's own onPreferenceChange. Any item missing
	 * from the loaded resource is left null and skipped.
	 */
	private void setupCheckBoxPrefs() {
		autoplayPref = (CheckBoxPreference)findPreference(getString(R.string.autoplay_key));
		featureBPref = (CheckBoxPreference)findPreference(getString(R.string.feature_b_key));
		featureCPref = (CheckBoxPreference)findPreference(getString(R.string.feature_c_key));
		// The feature_d_key item is looked up only when source options are off; when they are on,
		// the field keeps whatever an earlier setup left in it.
		if (!com.taldevio.AppConfig.sourceOptionsEnabled)
			featureDPref = (CheckBoxPreference)findPreference(getString(R.string.feature_d_key));
		featureEPref = (CheckBoxPreference)findPreference(getString(R.string.feature_e_key));
		featureFPref = (CheckBoxPreference)findPreference(getString(R.string.feature_f_key));
		
		// Relies on setupMainPrefs having set retryCountPref first, which happens only when
		// AppConfig.retryCountEnabled is true.
		if (retryCountPref != null)
			retryCountPref.setOnPreferenceClickListener(new PreferenceToastClickListener(this));
		
		if (autoplayPref != null) {
			autoplayPref.setOnPreferenceClickListener(new NoOpPreferenceClickListener(this));
			autoplayPref.setOnPreferenceChangeListener(this);
		}
		
		if (featureEPref != null) {
			featureEPref.setOnPreferenceChangeListener(new RestrictedChangeListener(this));
		}
		
		if (featureFPref != null) {
			featureFPref.setOnPreferenceChangeListener(new BlockedChangeListener(this));
		}
		
		if (!com.taldevio.AppConfig.sourceOptionsEnabled && featureDPref != null) {
			featureDPref.setOnPreferenceChangeListener(new AlwaysRejectChangeListener(this));
		}
	}

	/**
	 * Narrows the resolution choices by SDK level, model name and screen width, and the first
	 * matching branch wins. Example with source options off: API 18 gives {"720P","Auto"}. On API
	 * 21, width 1200 gives {"1080P","720P","Auto"} and width 900 gives {"720P","Auto"}. Width 1440
	 * or more matches no branch and keeps the earlier list. With source options on, no branch
	 * changes anything.
	 */
	@SuppressWarnings("deprecation")
	private void setupResolutionEntries() {
		int width = ScreenInfo.getScreenWidth(context);
		int sdkInt = Build.VERSION.SDK_INT;
		String deviceName = InfoCenter.getInstance().buildDeviceInfo().getModel();
		String[] smallScreenRes = null;
		if (AppConfig.sourceOptionsEnabled) {
			smallScreenRes = new String[]{"Auto","720P","480P","360P", "240P"};
		}else{
			smallScreenRes = new String[]{"720P","Auto"};
		}
		String[] mediumScreenRes = null;
		if (AppConfig.sourceOptionsEnabled) {
			mediumScreenRes = new String[]{"Auto","1080P","720P","480P","360P", "240P"};
		}else{
			mediumScreenRes = new String[]{"1080P", "720P","Auto"};
		}
		if (sdkInt < Build.VERSION_CODES.KITKAT && !com.taldevio.AppConfig.sourceOptionsEnabled) {
			resolutionPref.setEntries(smallScreenRes);
			resolutionPref.setEntryValues(smallScreenRes);
			resolutionPref.setDefaultValue("720P");
			// Writing the current value back after the entries change stores it again. getEntry
			// then looks that value up in the new list, so a stored value missing from it, such as
			// "1080P" after narrowing to {"720P","Auto"}, yields no entry and a blank summary.
			// setDefaultValue does not change a value already stored.
			resolutionPref.setValue(resolutionPref.getValue());
			resolutionPref.setSummary(resolutionPref.getEntry());
		}else if(deviceName != null && AppConfig.huaweiDeviceCheck && (deviceName.toLowerCase().contains("huawei crr") || deviceName.toLowerCase().contains("huawei nxt"))) {
			//no change
		}else if(width < 1440 && width >= 1080 && !com.taldevio.AppConfig.sourceOptionsEnabled) {
			resolutionPref.setEntries(mediumScreenRes);
			resolutionPref.setEntryValues(mediumScreenRes);
			resolutionPref.setDefaultValue("1080P");
			resolutionPref.setValue(resolutionPref.getValue());
			resolutionPref.setSummary(resolutionPref.getEntry());
		}else if (width < 1080 && !com.taldevio.AppConfig.sourceOptionsEnabled) {
			resolutionPref.setEntries(smallScreenRes);
			resolutionPref.setEntryValues(smallScreenRes);
			resolutionPref.setDefaultValue("720P");
			resolutionPref.setValue(resolutionPref.getValue());
			resolutionPref.setSummary(resolutionPref.getEntry());
		}
		
	}

	/**
	 * On screens narrower than 1080, limits the resolution list to {"720P","480P","360P"} with
	 * source options, or to {"720P"} alone without them; wider screens are untouched. Because
	 * setupResolutionEntries runs right after, a narrow screen without source options ends with
	 * {"720P","Auto"} unless the model-name branch matches.
	 */
	private void setupSmallScreenEntries() {
		int width = ScreenInfo.getScreenWidth(context);
		String[] smallScreenRes = null;
		if (AppConfig.sourceOptionsEnabled) {
			smallScreenRes = new String[]{"720P","480P","360P"};
		}else{
			smallScreenRes = new String[]{"720P"};
		}

		if (width < 1080) {
			resolutionPref.setEntries(smallScreenRes);
			resolutionPref.setEntryValues(smallScreenRes);
		    resolutionPref.setDefaultValue("720P");
		    resolutionPref.setValue(resolutionPref.getValue());
		    resolutionPref.setSummary(resolutionPref.getEntry());
		} 

	}
	
	/**
	 * Caches the source-option items and configures them for the stored source type, a number
	 * parsed from sourceTypePref's value. Each type installs its own resolution list, detail list,
	 * detail title and custom-URL title; a number matching no branch keeps the resource lists. The
	 * resolution summary is set after the entries change, so it shows the stored value's label
	 * from the new list. These items are used without null checks, so the source-option resource
	 * has to define them.
	 */
	private void setupSourceOptions() {
		cdnRetryCountPref = (EditTextPreference)findPreference(getString(R.string.retry_count_txycdn_key));
		cdnRetryCountPref.setSummary(cdnRetryCountPref.getText());
		cdnRetryCountPref.setOnPreferenceChangeListener(this);
		customUrlPref = ((EditTextPreference)findPreference(getString(R.string.custom_url_txycdn_key)));
		urlPartPref = (EditTextPreference)findPreference(getString(R.string.preference_url_part_txycdn_key));
		urlPartPref2 = (EditTextPreference)findPreference(getString(R.string.preference_url_part2_txycdn_key));
		sourceTypePref = (ListPreference) findPreference(getString(R.string.source_type_key));
		sourceTypePref.setSummary(sourceTypePref.getEntry());
		sourceDetailPref = (ListPreference) findPreference(getString(R.string.source_detail_key));
		multiSelectPref = (MultiSelectListPreference) findPreference(getString(R.string.settings_txycdn_resolution_key));

		// Runs before the type switch; it only takes items out of the category, and the switch
		// still configures them through the cached fields.
		updateCustomUrlVisibility();
		if (Integer.parseInt(sourceTypePref.getValue()) == 1) {
			resolutionPref.setEntries(R.array.preference_resolumode_iqiyi_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_iqiyi_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_iqiyi_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_iqiyi_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_iqiyi_title_txycdn);
			customUrlPref.setTitle(R.string.custom_iqiyi_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 2){
			resolutionPref.setEntries(R.array.preference_resolumode_qq_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_qq_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_qq_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_qq_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_qq_title_txycdn);
			customUrlPref.setTitle(R.string.custom_qq_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 4){
			resolutionPref.setEntries(R.array.preference_resolumode_iptv_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_iptv_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			urlPartPref.setSummary(urlPartPref.getText());
			urlPartPref.setOnPreferenceChangeListener(this);
			urlPartPref2.setSummary(urlPartPref2.getText());
			urlPartPref2.setOnPreferenceChangeListener(this);
			customUrlPref.setTitle(R.string.custom_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 5 || Integer.parseInt(sourceTypePref.getValue()) == 0){
			resolutionPref.setEntries(R.array.preference_resolumode_youku_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_youku_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_youku_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_youku_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_youku_title_txycdn);
			customUrlPref.setTitle(R.string.custom_yk_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 3){
			resolutionPref.setEntries(R.array.preference_resolumode_yt_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_yt_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_yt_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_yt_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_yt_title_txycdn);
			customUrlPref.setTitle(R.string.custom_yt_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 8){
			resolutionPref.setEntries(R.array.preference_resolumode_yt_4k_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_yt_4k_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_4k_yt_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_4k_yt_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_yt_title_txycdn);
			customUrlPref.setTitle(R.string.custom_yt_url_title);
		}
		else if(Integer.parseInt(sourceTypePref.getValue()) == 6){
			resolutionPref.setEntries(R.array.preference_resolumode_pcs_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_pcs_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			if (resolutionPref.getEntry().equals("480P")) {
				sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_480P_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_480P_txycdn);
			}else if (resolutionPref.getEntry().equals("720P")) {
				sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_720P_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_720P_txycdn);
			}else{
				sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_1080P_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_1080P_txycdn);
			}
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_pcs_title_txycdn);
			customUrlPref.setTitle(R.string.custom_pcs_url_title);
		}else if(Integer.parseInt(sourceTypePref.getValue()) == 7){
			resolutionPref.setEntries(R.array.preference_resolumode_douyin_txycdn);
			resolutionPref.setEntryValues(R.array.preference_resolumode_douyin_txycdn);
			resolutionPref.setSummary(resolutionPref.getEntry());
			sourceDetailPref.setEntries(R.array.preference_source_douyin_detail_txycdn);
			sourceDetailPref.setEntryValues(R.array.preference_source_douyin_values_txycdn);
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			sourceDetailPref.setTitle(R.string.preference_source_douyin_title_txycdn);
			customUrlPref.setTitle(R.string.custom_douyin_url_title);
		}
		
		// The play-mode item is cached before it is removed from its category, so it stays
		// reachable through playModePref while not displayed.
		playModePref = (ListPreference) findPreference(getString(R.string.preference_playmode_txycdn_key));
		((PreferenceGroup)findPreference(getString(R.string.txycdn_playmode_category_key))).removePreference(playModePref);
	}

	/**
	 * Shows or hides the optional items for the stored source and detail. The custom URL stays
	 * only when the detail value is "custom" or the type is 4. Type 4 drops the detail list, and
	 * every other type drops both URL-part items. Removed items stay in the cached fields, so
	 * onSharedPreferenceChanged can add them back.
	 */
	private void updateCustomUrlVisibility() {
		if (sourceDetailPref.getValue().equals("custom") || Integer.parseInt(sourceTypePref.getValue()) == 4) {
			customUrlPref.setSummary(customUrlPref.getText());
			customUrlPref.setOnPreferenceChangeListener(this);
		}else{
			((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(customUrlPref);
		}
		
		if (Integer.parseInt(sourceTypePref.getValue()) == 4) {
			((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(sourceDetailPref);
		}else{
			((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(urlPartPref);
			((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(urlPartPref2);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.preference.PreferenceFragment#onPreferenceTreeClick(android.preference.PreferenceScreen, android.preference.Preference)
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * CASE_NAME and SERVER_NAME are read by plain keys and have no listener here, so their
	 * summaries are refreshed on every resume. The case summary is the text after the last "/",
	 * e.g. "cases/demo/run1.txt" gives "run1.txt". A value without "/" is shown whole because
	 * lastIndexOf returns -1. Missing values fall back to the sample file under AppPaths.caseDir
	 * and to "Select".
	 */
	@Override
	public void onResume() {
		super.onResume();
		caseNameScreen = (PreferenceScreen) this.findPreference("CaseNameSelect");
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String caseName = s.getString("CASE_NAME", AppPaths.caseDir+ "youku_sample.txt");    	
		String sample = caseName.substring(caseName.lastIndexOf("/") + 1);
		if (caseNameScreen != null)
			caseNameScreen.setSummary(sample);
		
		serverSelectScreen = (PreferenceScreen)findPreference("ServerSelect");
		if (serverSelectScreen != null) {
			SharedPreferences s1 = PreferenceManager.getDefaultSharedPreferences(getActivity());
			String serverName = s1.getString("SERVER_NAME", "Select");
			serverSelectScreen.setSummary(serverName);
		}
	}

	/**
	 * Runs after any key in the default preferences has been stored, and only the first matching
	 * branch acts. Several branches write further values through setValue, setText or an editor,
	 * and each write calls this method again for its own key, so one change can cascade through
	 * several branches.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (getString(R.string.settings_thread_count_key).equals(key)) {
			threadCountPref.setSummary(threadCountPref.getText());
		}else if(getString(R.string.monitor_interval_key).equals(key)) {
			intervalPref.setSummary(intervalPref.getText());
		}else if (getString(R.string.settings_extra_key).equals(key)) {
			if(extraPref != null)
				extraPref.setSummary(extraPref.getText());
		}else if (getString(R.string.retry_count_txycdn_key).equals(key) && cdnRetryCountPref != null) {
			cdnRetryCountPref.setSummary(cdnRetryCountPref.getText());
		}else if (getString(R.string.retry_count_key).equals(key) && retryCountPref != null) {
			retryCountPref.setSummary(retryCountPref.getText());
		}else if (getString(R.string.preference_playmode_txycdn_key).equals(key) && playModePref != null) {
			playModePref.setSummary(playModePref.getEntry());
		}else if (getString(R.string.resolution_key).equals(key)) {
			// At this point the summary still holds the previous label, so it serves as the old
			// value; String.valueOf turns a null summary into "null", which never equals "Auto".
			String oldSummary = String.valueOf(resolutionPref.getSummary());
			resolutionPref.setSummary(resolutionPref.getEntry());
			// Moving to "Auto" sets the monitor interval to 60, and leaving "Auto" sets it to 30;
			// a change between fixed values, e.g. "720P" to "1080P", leaves the interval alone.
			// The value goes both to the item and to storage, and notifyDataSetChanged redraws the
			// list so the new summary appears.
			if (resolutionPref.getEntry().equals("Auto")) {
				Toast.makeText(context, context.getString(R.string.auto_resolution_warning), Toast.LENGTH_LONG).show();
				intervalPref.setSummary("60");
				intervalPref.setText("60");
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.monitor_interval_key), "60").apply();
				((BaseAdapter)getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
			}else {
				if (oldSummary != null && oldSummary.equals("Auto")) {
					String autoPeriod = "30";
					intervalPref.setSummary(autoPeriod);
					intervalPref.setText(autoPeriod);
					PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.monitor_interval_key), autoPeriod).apply();
					((BaseAdapter)getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
				}
			}
			// Under source type 6 the detail list depends on the resolution, so it is rebuilt with
			// the same 480P, 720P or else-1080P choice as setupSourceOptions.
			if (AppConfig.sourceOptionsEnabled && Integer.parseInt(sourceTypePref.getValue()) == 6) {
				if (resolutionPref.getEntry().equals("480P")) {
					sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_480P_txycdn);
					sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_480P_txycdn);
				}else if (resolutionPref.getEntry().equals("720P")) {
					sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_720P_txycdn);
					sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_720P_txycdn);
				}else{
					sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_1080P_txycdn);
					sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_1080P_txycdn);
				}
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			}
			
		}else if (getString(R.string.quality_key).equals(key)) {
			qualityPref.setSummary(qualityPref.getEntry());
		}else if (getString(R.string.mode_key).equals(key)) {
			modePref.setSummary(modePref.getEntry());
		}else if (getString(R.string.source_detail_key).equals(key) && sourceDetailPref != null) {
			sourceDetailPref.setSummary(sourceDetailPref.getEntry());
			// Choosing the "custom" detail puts the custom URL back into the category; any other
			// detail removes it.
			if (sourceDetailPref.getValue().equals("custom")) {
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).addPreference(customUrlPref);
				customUrlPref.setSummary(customUrlPref.getText());
			}else{
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(customUrlPref);
			}
		}else if (getString(R.string.custom_url_txycdn_key).equals(key) && customUrlPref != null) {
			customUrlPref.setSummary(customUrlPref.getText());
		}
		else if (getString(R.string.preference_url_part_txycdn_key).equals(key) && urlPartPref != null) {
			urlPartPref.setSummary(urlPartPref.getText());
		}else if (getString(R.string.preference_url_part2_txycdn_key).equals(key) && urlPartPref2 != null) {
			urlPartPref2.setSummary(urlPartPref2.getText());
		}else if (getString(R.string.source_type_key).equals(key) && sourceTypePref != null) {
			sourceTypePref.setSummary(sourceTypePref.getEntry());
			if (Integer.parseInt(sourceTypePref.getValue()) == 1) {
				resolutionPref.setEntries(R.array.preference_resolumode_iqiyi_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_iqiyi_txycdn);
				resolutionPref.setValue("720P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				sourceDetailPref.setEntries(R.array.preference_source_iqiyi_detail_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_iqiyi_values_txycdn);
				sourceDetailPref.setValue("random");
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
				sourceDetailPref.setTitle(R.string.preference_source_iqiyi_title_txycdn);
				customUrlPref.setTitle(R.string.custom_iqiyi_url_title);
				customUrlPref.setText("http://www.iqiyi.com/v_19rrl9cr5s.html");
				
			}else if(Integer.parseInt(sourceTypePref.getValue()) == 2){
				resolutionPref.setEntries(R.array.preference_resolumode_qq_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_qq_txycdn);
				resolutionPref.setValue("720P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				sourceDetailPref.setEntries(R.array.preference_source_qq_detail_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_qq_values_txycdn);
				sourceDetailPref.setValue("random");
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
				sourceDetailPref.setTitle(R.string.preference_source_qq_title_txycdn);
				customUrlPref.setTitle(R.string.custom_qq_url_title);
				customUrlPref.setText("http://v.qq.com/cover/o/omcczahf3t2sye4/t00194us8np.html");
				
			}else if(Integer.parseInt(sourceTypePref.getValue()) == 4){
				resolutionPref.setEntries(R.array.preference_resolumode_iptv_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_iptv_txycdn);
				resolutionPref.setValue("1080P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				customUrlPref.setTitle(R.string.custom_url_title);
				customUrlPref.setText("http://203.0.113.2/wh7f454c46tw236345397_224016918/PLTV/88888888/224/3221225878/01.m3u8");
				urlPartPref.setSummary(urlPartPref.getText());
				urlPartPref2.setSummary(urlPartPref2.getText());
				
			}else if(Integer.parseInt(sourceTypePref.getValue()) == 5 || Integer.parseInt(sourceTypePref.getValue()) == 0){
				resolutionPref.setEntries(R.array.preference_resolumode_youku_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_youku_txycdn);
				resolutionPref.setValue("1080P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				sourceDetailPref.setEntries(R.array.preference_source_youku_detail_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_youku_values_txycdn);
				sourceDetailPref.setValue("random");
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
				sourceDetailPref.setTitle(R.string.preference_source_youku_title_txycdn);
				customUrlPref.setTitle(R.string.custom_yk_url_title);
				customUrlPref.setText("http://v.youku.com/v_show/id_XMTU3OTQzMjQ0NA.html");
				
			}else if(Integer.parseInt(sourceTypePref.getValue()) == 3){
				resolutionPref.setEntries(R.array.preference_resolumode_yt_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_yt_txycdn);
				resolutionPref.setValue("1080P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				sourceDetailPref.setEntries(R.array.preference_source_yt_detail_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_yt_values_txycdn);
				sourceDetailPref.setValue("random");
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
				sourceDetailPref.setTitle(R.string.preference_source_yt_title_txycdn);
				customUrlPref.setTitle(R.string.custom_yt_url_title);
				customUrlPref.setText("https://www.youtube.com/watch?v=ym5ybqkCVX8");
				
			}else if(Integer.parseInt(sourceTypePref.getValue()) == 8){
				resolutionPref.setEntries(R.array.preference_resolumode_yt_4k_txycdn);
				resolutionPref.setEntryValues(R.array.preference_resolumode_yt_4k_txycdn);
				resolutionPref.setValue("1080P");
				resolutionPref.setSummary(resolutionPref.getEntry());
				sourceDetailPref.setEntries(R.array.preference_source_4k_yt_detail_txycdn);
				sourceDetailPref.setEntryValues(R.array.preference_source_4k_yt_values_txycdn);
				sourceDetailPref.setValue("random");
				sourceDetailPref.setSummary(sourceDetailPref.getEntry());
				sourceDetailPref.setTitle(R.string.preference_source_yt_title_txycdn);
				customUrlPref.setTitle(R.string.custom_yt_url_title);
				customUrlPref.setText("https://www.youtube.com/watch?v=J0022wscx0k");
				
			}
			else if(Integer.parseInt(sourceTypePref.getValue()) == 6){
				resolumode_pcs_reset();
				
			}
			else if(Integer.parseInt(sourceTypePref.getValue()) == 7){
				resolumode_douyin_reset();
				
			}


			// Type 4 shows the URL parts and custom URL without the detail list. Every other type
			// shows the detail list and removes the custom URL outright; choosing the "custom"
			// detail later adds it back through the source-detail branch.
			if (Integer.parseInt(sourceTypePref.getValue()) == 4) {
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(sourceDetailPref);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).addPreference(urlPartPref);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).addPreference(urlPartPref2);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).addPreference(customUrlPref);
			}else{
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(urlPartPref);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(urlPartPref2);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).addPreference(sourceDetailPref);
				((PreferenceGroup)findPreference(getString(R.string.txycdn_options_category_key))).removePreference(customUrlPref);
			}
		}else if(getString(R.string.settings_txycdn_resolution_key).equals(key) && multiSelectPref != null){
			// The summary is each chosen value followed by a space, e.g. {"720P","1080P"} gives
			// "720P 1080P " in the set's iteration order. An empty selection leaves the previous
			// summary.
			String allResolumode = "";
			
			for (String lp : multiSelectPref.getValues()) {
				allResolumode += lp + " ";
			}
			
			if (!allResolumode.equals("")) {
				multiSelectPref.setSummary(allResolumode);
			}
			// A multi-select change also raises the thread count to at least 2: a stored "1" is
			// rewritten as "2" with a synchronous commit and read back into the item, so widget
			// and storage agree. The "1" fallback applies only if the key were missing after that
			// commit.
			int threadCount = Integer.parseInt(threadCountPref.getText());
			if (threadCount < 2) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.settings_thread_count_key), "2").commit();
				threadCountPref.setText(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_thread_count_key), "1"));
				threadCountPref.setSummary(threadCountPref.getText());
			}
		}
	}
	
	/**
	 * Reset for source type 7: its own resolution list with 480P selected, its detail list set to
	 * "random", and a sample custom URL with its title. Each setter stores its value, so
	 * onSharedPreferenceChanged runs again for that key.
	 */
	private void resolumode_douyin_reset(){
		resolutionPref.setEntries(R.array.preference_resolumode_douyin_txycdn);
		resolutionPref.setEntryValues(R.array.preference_resolumode_douyin_txycdn);
		resolutionPref.setValue("480P");
		resolutionPref.setSummary(resolutionPref.getEntry());
		sourceDetailPref.setEntries(R.array.preference_source_douyin_detail_txycdn);
		sourceDetailPref.setEntryValues(R.array.preference_source_douyin_values_txycdn);
		sourceDetailPref.setValue("random");
		sourceDetailPref.setSummary(sourceDetailPref.getEntry());
		sourceDetailPref.setTitle(R.string.preference_source_douyin_title_txycdn);
		customUrlPref.setTitle(R.string.custom_douyin_url_title);
		customUrlPref.setText("http://www.inke.cn/live.html?uid=5273183&id=1488874967428541");
		
	}
	
	/**
	 * Reset for source type 6: 1080P is selected and the 1080P detail list is loaded directly,
	 * which is the same list the type-6 resolution choice picks for any label other than "480P" or
	 * "720P".
	 */
	private void resolumode_pcs_reset(){
		resolutionPref.setEntries(R.array.preference_resolumode_pcs_txycdn);
		resolutionPref.setEntryValues(R.array.preference_resolumode_pcs_txycdn);
		resolutionPref.setValue("1080P");
		resolutionPref.setSummary(resolutionPref.getEntry());
		sourceDetailPref.setEntries(R.array.preference_source_pcs_detail_1080P_txycdn);
		sourceDetailPref.setEntryValues(R.array.preference_source_pcs_values_1080P_txycdn);
		sourceDetailPref.setValue("random");
		sourceDetailPref.setSummary(sourceDetailPref.getEntry());
		sourceDetailPref.setTitle(R.string.preference_source_pcs_title_txycdn);
		customUrlPref.setTitle(R.string.custom_pcs_url_title);
		customUrlPref.setText("depository/asset/zhengshi/5100/049/745/5100049745/media/5100049745_5000212441_63.mp4");
	}
}
