/*
 * Helpers for asking the user to install a carrier app and for testing whether a package is
 * present. The dialog's OK button gets an InstallClickListener holding the package name and the
 * context. Its cancel button gets a DismissClickListener.
 */
package com.taldevio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.taldevio.R;

public class AppInstallDialog {
    public static void showCarrierDialog(Context context, final String packageName) {
        // The second setTitle call replaces the first, so the dialog shows carrieractivity_title.
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.carrierdialog_title)
                .setTitle(R.string.carrieractivity_title)
                .setMessage("手机未安装联通手机营业厅。\n是否立即前往安装/更新最新版本？")
                .setPositiveButton(R.string.ok, new InstallClickListener(packageName, context))
                .setNegativeButton(R.string.cancel, new DismissClickListener())
                .show();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        // getPackageInfo throws NameNotFoundException when the package is absent; that exception
        // is the only thing that yields false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
