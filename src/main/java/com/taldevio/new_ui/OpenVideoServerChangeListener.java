/*
 * Counterpart of the local server listener. Checking this option unchecks the LocalVideoServer
 * checkbox, and every change is accepted.
 */
package com.taldevio.new_ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

class OpenVideoServerChangeListener implements Preference.OnPreferenceChangeListener {
     final TestSettingPrefsFragment fragment;

    OpenVideoServerChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if((Boolean)newValue) {
            // The cast requires this key to name a CheckBoxPreference.
            CheckBoxPreference localVideoServerPref = (CheckBoxPreference) fragment.findPreference("LocalVideoServer");
            localVideoServerPref.setChecked(false);
        }
        return true;
    }
}
