/*
 * Handles the buttons of the update dialog. The positive button opens the store intent built by
 * UpdateNotifier, then reports the app exit and closes the app through ActivityTracker. The
 * negative button adds nothing to the dialog's own dismissal.
 */
package com.taldevio.new_ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.analytics.agent.AgreementHelper;
import com.taldevio.ActivityTracker;
import com.taldevio.ui.utils.UpdateNotifier;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE: {
                Intent intent = UpdateNotifier.buildStoreIntent(fragment.context);
                // This runs before the exit calls, because Fragment.startActivity needs the
                // fragment to still be attached to its host.
                fragment.startActivity(intent);
                AgreementHelper.onAppExit(fragment.context);
                ActivityTracker.getInstance().exitApp(fragment.context);
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE: {
                break;
            }
        }
    }
}
