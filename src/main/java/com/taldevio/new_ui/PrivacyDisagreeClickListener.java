/*
 * Disagreeing on the privacy page reports the exit and then finishes every activity held by
 * ActivityTracker.
 */
package com.taldevio.new_ui;

import android.view.View;

import com.taldevio.ActivityTracker;
import com.analytics.agent.AgreementHelper;

class PrivacyDisagreeClickListener implements View.OnClickListener {
    final PrivacyAgreementActivity activity;
    PrivacyDisagreeClickListener(PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The exit is reported before exitApp closes every tracked activity.
        AgreementHelper.onAppExit(activity);
        ActivityTracker.getInstance().exitApp(activity);
    }
}
