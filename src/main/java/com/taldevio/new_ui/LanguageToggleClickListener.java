/*
 * Flips the activity's shared languageSwitchState on each click, has the fragment re-apply its
 * layout for the new state, and relabels the given text view.
 */
package com.taldevio.new_ui;

import android.view.View;
import android.widget.TextView;

class LanguageToggleClickListener implements View.OnClickListener {
    final TestSettingPrefsActivity activity;
    final TestSettingPrefsFragment fragment;
    final TextView textView;

    LanguageToggleClickListener(TestSettingPrefsActivity activity, TestSettingPrefsFragment fragment, TextView textView) {
        this.activity = activity;
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.languageSwitchState = !activity.languageSwitchState;
        fragment.applyLayout(activity.languageSwitchState);
        // A true state shows the language_disabled string, and false shows language_enabled.
        if(activity.languageSwitchState)
            textView.setText(activity.getString(R.string.language_disabled));
        else
            textView.setText(activity.getString(R.string.language_enabled));
    }
}
