/*
 * Maps the checked radio button of the language group to a language code and passes it to the
 * activity.
 */
package com.taldevio.new_ui;

import android.widget.RadioButton;

/**
 * The chosen language is stored and the main screen restarts in it.
 */
class LanguageCheckedListener implements RadioGroupListener {
    final MultiLanguageActivity activity;
    final RadioButton followSystem;
    final RadioButton simpleChinese;
    final RadioButton english;

    LanguageCheckedListener(MultiLanguageActivity activity, RadioButton followSystem, RadioButton simpleChinese,
            RadioButton english) {
        this.activity = activity;
        this.followSystem = followSystem;
        this.simpleChinese = simpleChinese;
        this.english = english;
    }

    @Override
    public void onCheckedChanged(CustomNestRadioGroup group, int checkedId) {
        // The codes are "cn", "en" and "default"; any other id, such as -1 when nothing is
        // checked, changes nothing.
        if (checkedId == simpleChinese.getId()) {
            activity.applyLanguage("cn");
        } else if (checkedId == english.getId()) {
            activity.applyLanguage("en");
        } else if (checkedId == followSystem.getId()) {
            activity.applyLanguage("default");
        }
    }
}
