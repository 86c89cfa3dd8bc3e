package com.norvedor.util;

import android.content.SharedPreferences;

import com.taldevio.MainApplication;

/**
 * Size and duration of each video page resolved before, kept in the app's preferences so that a
 * later parse can use them when the API gives no size.
 */
public class LocalVideoCache {

    private final SharedPreferences store = MainApplication.getInstance().getSharedPreferences("local_video_cache", 0);

    public boolean hasRecord(String url) {
        return store.contains(url);
    }

    /** {size, durationMs} */
    public String[] getRecord(String url) {
        return store.getString(url, null).split(",");
    }

    /** {url, size, durationMs} */
    public void saveRecord(String[] record) {
        store.edit().putString(record[0], record[1] + "," + record[2]).commit();
    }
}
