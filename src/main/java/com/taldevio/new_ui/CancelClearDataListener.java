/*
 * Negative button of the clear-data dialog. It only logs under the fragment's tag and touches no
 * data, and the dialog then closes by default.
 */
package com.taldevio.new_ui;

import android.content.DialogInterface;
import android.util.Log;

class CancelClearDataListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    CancelClearDataListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i(SettingFragment.TAG," stop clearing data");
    }
}
