package cn.dolit.siteparser;

import android.content.Context;

/**
 * Stand-in for the Dolit site-parser SDK's rule-script module (licensed, native, not served by
 * any registry). init refuses every key, so parse gives no result.
 */
public class Module {

    public void setLogLevel(int level) {
    }

    /** Loads the rule file with the licence key; the key is refused here. */
    public int init(String rulePath, String key, Context context) {
        return DolitSiteParser.KEY_REFUSED;
    }

    /** Parses a request (JSON); no result without a licence. */
    public String parse(String json) {
        return null;
    }
}
