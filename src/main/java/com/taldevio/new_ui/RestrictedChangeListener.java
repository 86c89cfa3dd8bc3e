/*
 * Refuses to switch the preference on while TestSettingPrefsActivity.isNotifyEnabled returns true,
 * and shows a toast when it does so. Switching it off, or any change while that flag is false, is
 * accepted.
 */
package com.taldevio.new_ui;

import android.preference.Preference;
import android.widget.Toast;

class RestrictedChangeListener implements Preference.OnPreferenceChangeListener {
    final TestSettingPrefsFragment fragment;
    RestrictedChangeListener(TestSettingPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isNotifyQos = TestSettingPrefsActivity.isNotifyEnabled();
        // newValue must be a Boolean or the cast throws. Returning false keeps the stored value.
        if ((Boolean)newValue == true && isNotifyQos){
            Toast.makeText(fragment.context, fragment.context.getString(R.string.parental_control_notify_qos), Toast.LENGTH_SHORT).show();
            return false;
        }else{
            return true;
        }
    }
}
