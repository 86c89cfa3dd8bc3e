package com.taldevio.new_ui;

import android.app.Dialog;
import android.view.View;

/**
 * Change: closes the confirm dialog so that the number can be edited.
 */
class CancelConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelConfirmClickListener(PhoneNumberRegisterActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
