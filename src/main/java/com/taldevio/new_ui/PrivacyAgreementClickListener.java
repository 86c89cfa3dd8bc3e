package com.taldevio.new_ui;

import android.content.Context;
import android.view.View;

import com.taldevio.ActivityTracker;
import com.privacy.agreement.AgreementHelper;

class PrivacyAgreementClickListener implements View.OnClickListener {
    final PrivacyAgreementActivity activity;
    PrivacyAgreementClickListener(PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The choice is recorded before finishAll closes every tracked activity.
        AgreementHelper.recordChoice(activity);
        ActivityTracker.getInstance().finishAll((Context) activity);
    }
}
