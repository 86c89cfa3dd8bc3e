/*
 * Answers a click on its preference with a long not_clickable toast and reports the click as
 * handled, so the framework does not go on to handle it.
 */
package com.taldevio.new_ui;

import android.preference.Preference;
import android.widget.Toast;

class PreferenceToastClickListener implements Preference.OnPreferenceClickListener {
    final TestSettingPrefsFragment fragment;

    PreferenceToastClickListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Toast.makeText(fragment.context, fragment.context.getString(R.string.not_clickable), Toast.LENGTH_LONG).show();
        return true;
    }
}
