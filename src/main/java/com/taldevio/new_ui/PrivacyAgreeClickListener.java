/*
 * Records that the privacy policy was agreed and leaves the page.
 */
package com.taldevio.new_ui;

import android.content.Context;
import android.view.View;

/**
 * Agree: stores the agreement that PrivacyAgreementActivity.needsPrivacyAgreement reads, and
 * closes the page.
 */
class PrivacyAgreeClickListener implements View.OnClickListener {
    final PrivacyAgreementActivity activity;

    PrivacyAgreeClickListener(PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The file name and key must match what needsPrivacyAgreement reads, or the page would be
        // shown again.
        activity.getSharedPreferences("checkPrivacyAgreement", Context.MODE_PRIVATE).edit()
                .putBoolean("isPolicyAgreed", true).apply();
        activity.finish();
    }
}
