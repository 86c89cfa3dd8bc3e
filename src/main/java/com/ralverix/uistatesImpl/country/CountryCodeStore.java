package com.ralverix.uistatesImpl.country;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The country code found while preparing the test, kept in the default preferences.
 */
public class CountryCodeStore {
    private static final String KEY = "COUNTRY_CODE";

    /** Null until one is saved. */
    public static String load(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
    }

    public static void save(Context context, String countryCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, countryCode).apply();
    }
}
