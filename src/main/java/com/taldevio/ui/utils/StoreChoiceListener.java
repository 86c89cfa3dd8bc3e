package com.taldevio.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the chosen store (in the chooser's order) and closes the chooser.
 */
class StoreChoiceListener implements DialogInterface.OnClickListener {

    static final String[] STORE_PACKAGES = {"com.android.vending", "com.baidu.appsearch", "com.aspire.mm"};

    final Activity activity;
    final Context context;

    StoreChoiceListener(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.setPackage(STORE_PACKAGES[which]);
        // Without that store, any app that opens market links does.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
        activity.finish();
    }
}
