/*
 * Vetoes every change to the preference it is attached to, and shows a short not_selectable toast
 * through the fragment's context.
 */
package com.taldevio.new_ui;

import android.preference.Preference;
import android.widget.Toast;

class AlwaysRejectChangeListener implements Preference.OnPreferenceChangeListener {
     final TestSettingPrefsFragment fragment;
    AlwaysRejectChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Toast.makeText(fragment.context, fragment.context.getString(R.string.not_selectable), Toast.LENGTH_SHORT).show();
        // Returning false keeps the stored value unchanged.
        return false;
    }
}
