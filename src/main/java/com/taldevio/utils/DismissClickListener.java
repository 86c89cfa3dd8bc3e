/*
 * Closes the dialog whichever button was pressed; the button index is ignored.
 */
package com.taldevio.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
