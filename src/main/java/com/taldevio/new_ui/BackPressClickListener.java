/*
 * Makes a clicked view act like the back key for the activity given at construction.
 */
package com.taldevio.new_ui;

import android.app.Activity;
import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final Activity activity;

    BackPressClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
