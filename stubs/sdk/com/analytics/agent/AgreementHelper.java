package com.analytics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page and session reporting (an analytics service that no
 * registry serves): the calls are accepted and nothing is reported.
 */
public class AgreementHelper {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    /** The app is about to end. */
    public static void onAppExit(Context context) {
    }

    /** A page (a fragment) is shown. */
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /** Whether activities are reported as pages (off when fragments report their pages). */
    public static void openActivityDurationTrack(boolean enabled) {
    }

    /** Whether reports are sent encrypted. */
    public static void enableEncrypt(boolean enabled) {
    }
}
