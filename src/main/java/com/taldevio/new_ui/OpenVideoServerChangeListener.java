package com.taldevio.new_ui;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.ralverix.externInterfaces.impl.AppSettings;

class OpenVideoServerChangeListener implements Preference.OnPreferenceChangeListener {
    final TestSettingPrefsFragment fragment;

    OpenVideoServerChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Switching on unchecks OpenVideoServer and disables the video server in AppSettings. The
        // change itself is always accepted.
        if((Boolean)newValue) {
            CheckBoxPreference passiveIpRedirect = (CheckBoxPreference)fragment.findPreference("OpenVideoServer");
            passiveIpRedirect.setChecked(false);
            AppSettings.getInstance().setVideoServerEnabled(false);
        }
        return true;
    }
}
