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
}
