package com.norvedor.util;

import java.io.Serializable;

/**
 * Ping figures of the video server, as text.
 */
public class DnsAndPingInfo implements Serializable {
    /** Average round-trip time in ms. */
    public String avgRtt;
}
