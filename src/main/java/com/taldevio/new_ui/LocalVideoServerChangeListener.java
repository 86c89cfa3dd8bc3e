/*
 * Keeps the local and open video server options exclusive. Checking this one unchecks the
 * OpenVideoServer checkbox and turns the video server off in the app-wide AppSettings.
 */
package com.taldevio.new_ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.ralverix.externInterfaces.impl.AppSettings;

class LocalVideoServerChangeListener implements Preference.OnPreferenceChangeListener {
    final TestSettingPrefsFragment fragment;

    LocalVideoServerChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if((Boolean)newValue) {
            CheckBoxPreference openVideoServerPref = (CheckBoxPreference)fragment.findPreference("OpenVideoServer");
            // The preference found under this key is cast, so it must be a CheckBoxPreference.
            openVideoServerPref.setChecked(false);
            AppSettings.getInstance().setVideoServerEnabled(false);
        }
        // The change itself is always accepted, and unchecking affects nothing else.
        return true;
    }
}
