package com.norvedor.core.network.util;

import android.content.pm.PackageManager;
import android.os.Process;

import com.taldevio.MainApplication;

/**
 * The uid whose traffic a video's download counts under: the YouTube app's for youtube, which plays
 * in that app, else this app's.
 */
public class AppUidResolver {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static int getUid(String siteOrPlayerName) {
        if (siteOrPlayerName != null && siteOrPlayerName.toLowerCase().contains("youtube")) {
            try {
                return MainApplication.getInstance().getPackageManager().getApplicationInfo(YOUTUBE_PACKAGE, 0).uid;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: nothing plays there
            }
        }
        return Process.myUid();
    }
}
