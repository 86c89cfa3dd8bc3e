package com.lorsavan.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.File;

/**
 * Sends the log folder from the settings page. The handler gets 4 when there is no log to send
 * and 5 when no network is connected; otherwise the logger uploads the folder in the background.
 */
public class RevealUploader {

    public static void upload(Context context, Handler handler) {
        Logger logger = Logger.getInstance();
        File[] logs = new File(logger.rootDir + "/revealer/data/").listFiles();
        if (logs == null || logs.length == 0) {
            handler.sendEmptyMessage(4);
            return;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            handler.sendEmptyMessage(5);
            return;
        }
        logger.upload(context);
    }
}
