/*
 * Callbacks from the ping and trace-route step: two success overloads and a retry.
 */
package com.ralverix.uistatesImpl;

import com.norvedor.util.DnsAndPingInfo;

import traceroute.TraceRouteInfo;

public interface PingCallback {
    void onPingSuccess(TraceRouteInfo info);
    void onRetry();

    void onPingSuccess(DnsAndPingInfo dnsAndPingInfo);
}
