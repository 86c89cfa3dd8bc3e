package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK social-sharing SDK (not served by any registry): it needs no set-up,
 * since its shares hand on to Android's share chooser.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
