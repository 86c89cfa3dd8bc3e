package com.norvedor.callback;

import com.norvedor.util.DnsAndPingInfo;

/**
 * Receives a ping's outcome: PingTask.SUCCESS with the figures, or PingTask.FAILURE when the host
 * could not be pinged.
 */
public interface PingCompleteCallback {
    void onPingComplete(int code, DnsAndPingInfo info);
}
