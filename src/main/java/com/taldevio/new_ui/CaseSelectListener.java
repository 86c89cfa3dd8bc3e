package com.taldevio.new_ui;

import android.preference.PreferenceManager;
import android.view.View;

class CaseSelectListener implements View.OnClickListener {
    final CaseSelect activity;

    CaseSelectListener(CaseSelect activity) {
        this.activity = activity;
    }

    /**
     * The chosen row's tag is the case file's path; it becomes CASE_NAME and the list closes.
     */
    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("CASE_NAME", (String) v.getTag()).apply();
        activity.finish();
    }
}
