package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the YouTube Android Player API's YouTubeIntents (served by no registry): asks the
 * PackageManager about the YouTube app.
 */
public class YouTubeIntents {

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean isYouTubeInstalled(Context context) {
        return getInstalledYouTubeVersionCode(context) != -1;
    }

    /** The YouTube app's version code, -1 when it is not installed. */
    public static int getInstalledYouTubeVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
