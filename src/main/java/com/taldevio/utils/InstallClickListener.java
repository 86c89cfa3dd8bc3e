package com.taldevio.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the app to install.
 */
class InstallClickListener implements DialogInterface.OnClickListener {
    final String packageName;
    final Context context;

    InstallClickListener(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No target package is set, so any app that handles market links may open it, and the
        // dialog itself is left open.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
