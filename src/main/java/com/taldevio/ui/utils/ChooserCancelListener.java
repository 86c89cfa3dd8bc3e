/*
 * Finishes the given activity when a dialog is cancelled, so cancelling the store list also ends
 * the screen that showed it.
 */
package com.taldevio.ui.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closing the store list closes the chooser.
 */
class ChooserCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    ChooserCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
