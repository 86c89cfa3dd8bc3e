package com.taldevio.new_ui;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm: stores the number and the country code (without its "+", which the page adds when it
 * shows the code) and closes the page.
 */
class ConfirmPhoneClickListener implements View.OnClickListener {
    final PhoneNumberRegisterActivity activity;
    final Dialog dialog;
    final String phone;
    final String code;

    ConfirmPhoneClickListener(PhoneNumberRegisterActivity activity, Dialog dialog, String phone, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        PhoneNumberRegisterActivity.saveRegisterPhone(activity, phone);
        PhoneNumberRegisterActivity.saveCountryCode(activity, code.replace("+", ""));
        dialog.dismiss();
        activity.finish();
    }
}
