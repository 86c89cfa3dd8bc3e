/*
 * Consumes preference clicks. Returning true tells the framework the click was handled, and
 * nothing else is done.
 */
package com.taldevio.new_ui;

import android.preference.Preference;

class NoOpPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final TestSettingPrefsFragment fragment;

    NoOpPreferenceClickListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
