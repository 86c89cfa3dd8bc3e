/*
 * Refuses to switch the preference on while TestSettingPrefsActivity.getSwitchIndex is 1, and
 * shows a toast when it does so. Switching it off, or any change at another index, is accepted.
 */
package com.taldevio.new_ui;

import android.preference.Preference;
import android.widget.Toast;

class BlockedChangeListener implements Preference.OnPreferenceChangeListener {
     final TestSettingPrefsFragment fragment;
     BlockedChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isNotifyQos = TestSettingPrefsActivity.getSwitchIndex()==1;
        // The cast expects a Boolean, as a checkbox or switch preference supplies. Returning false
        // leaves the old value stored.
        if ((Boolean)newValue == true && isNotifyQos){
            Toast.makeText(fragment.context, fragment.context.getString(R.string.parental_control_notify_qos), Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }
}
