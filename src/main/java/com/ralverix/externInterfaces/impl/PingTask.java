package com.ralverix.externInterfaces.impl;

import com.ralverix.externInterfaces.api.PingExecutor;
import com.lorsavan.upload.Logger;
import com.norvedor.callback.PingCompleteCallback;
import com.norvedor.util.DnsAndPingInfo;
import com.norvedor.util.TaskExecutor;

import java.io.IOException;

/**
 * Pings a host in the background (PingExecutor) and hands the outcome to the callback.
 */
public class PingTask {
    static final String TAG = PingTask.class.getName();

    public static final int SUCCESS = 1;
    /** The host did not resolve or ping could not run: the info holds only the host. */
    public static final int FAILURE = 0;

    public void start(final PingCompleteCallback callback, final String host, final int size) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DnsAndPingInfo info;
                try {
                    info = new PingExecutor().ping(host, size);
                } catch (IOException e) {
                    Logger.getInstance().logException(TAG, "ping " + host, e);
                    info = new DnsAndPingInfo();
                    info.serverAddress = host;
                    callback.onPingComplete(FAILURE, info);
                    return;
                }
                callback.onPingComplete(SUCCESS, info);
            }
        });
    }
}
