/*
 * Keeps the user's e-mail and a synced flag in the private user_settings preferences file, reached
 * through one shared instance. Each call fetches the preferences again from the context it is
 * given.
 */
package com.taldevio.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the user's e-mail and whether it has been synced, in SharedPreferences.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "user_settings";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_EMAIL_SYNCED = "user_email_synced";

    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isEmailSynced(Context context) {
        // False when the flag has never been written.
        return prefs(context).getBoolean(KEY_EMAIL_SYNCED, false);
    }

    public String getUserEmail(Context context) {
        // Null when no e-mail has been stored.
        return prefs(context).getString(KEY_EMAIL, null);
    }

    /** A new e-mail has not been synced yet. */
    public void setUserEmail(Context context, String email) {
        // Both keys go in one edit, so the new address and the cleared flag are written together;
        // apply commits in memory at once and writes to disk in the background.
        prefs(context).edit().putString(KEY_EMAIL, email).putBoolean(KEY_EMAIL_SYNCED, false).apply();
    }
}
