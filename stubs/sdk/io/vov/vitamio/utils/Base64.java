package io.vov.vitamio.utils;

/**
 * Stand-in for the Vitamio player SDK's Base64 helper (no registry serves the SDK): the flags are
 * android.util.Base64's, so 0 wraps the output every 76 characters.
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
