/*
 * Shows a list dialog with three store choices as soon as the activity is created. A tap on an
 * item goes to a StoreChoiceListener built with this activity and the context. Cancelling goes to
 * a ChooserCancelListener.
 */
package com.taldevio.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.taldevio.R;

public class AppStoreChooserActivity extends Activity {

    private void showStoreChooser(final Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        // The first label is literal text and the other two come from string resources; the index
        // the dialog passes to the item listener follows this array order (0, 1, 2).
        String[] stores = new String[]{"Google Play", getString(R.string.bdmarket), getString(R.string.cmstore)};

        adb.setItems(stores, new StoreChoiceListener(this, context));
        adb.setOnCancelListener(new ChooserCancelListener(this));
        adb.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStoreChooser(this);
    }

}
