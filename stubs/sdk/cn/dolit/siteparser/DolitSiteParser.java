package cn.dolit.siteparser;

import android.content.Context;

/**
 * Stand-in for the Dolit site-parser SDK (a licensed native library that no registry serves).
 * Its licence check always refuses, whatever the key: until a licensed SDK replaces this file,
 * parse calls give no result.
 */
public class DolitSiteParser {

    /** The SDK's code for a key that is not valid. */
    public static final int KEY_REFUSED = -4;

    public DolitSiteParser(Context context) {
    }

    /** Initialises the licence with the given key pair; refused here. */
    public int a(String key1, String key2) {
        return KEY_REFUSED;
    }

    /** Sets the configuration (JSON). */
    public void a(String json) {
    }

    /** Resolves a page URL to its stream list (JSON); no result without a licence. */
    public String parse(String url, String userAgent, int quality) {
        return null;
    }
}
