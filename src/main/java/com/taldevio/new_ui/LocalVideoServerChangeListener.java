package com.taldevio.new_ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

class LocalVideoServerChangeListener implements Preference.OnPreferenceChangeListener {
     final TestSettingPrefsFragment fragment;

    LocalVideoServerChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Switching on unchecks LocalVideoServer. Switching off changes nothing else, and the new
        // value is always accepted.
        if((Boolean)newValue) {
            CheckBoxPreference passiveIpRedirect = (CheckBoxPreference) fragment.findPreference("LocalVideoServer");
            passiveIpRedirect.setChecked(false);
        }
        return true;
    }
}
