package io.vov.vitamio.utils;

/**
 * Stand-in for the Vitamio player SDK's Log helper (no registry serves the SDK): hands on to
 * android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
