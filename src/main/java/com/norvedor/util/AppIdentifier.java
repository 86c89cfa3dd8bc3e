package com.norvedor.util;

import android.content.Context;
import android.provider.Settings;

public class AppIdentifier {

    /**
     * The device's ANDROID_ID, which needs no phone permission.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
