package com.taldevio.new_ui;

import android.view.View;

/**
 * The layout's back button behaves like the system back key.
 */
class BackPressClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    BackPressClickListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
