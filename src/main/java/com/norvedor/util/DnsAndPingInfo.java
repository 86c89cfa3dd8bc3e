package com.norvedor.util;

import java.io.Serializable;

/**
 * What a ping of the video server found, as text: the host asked for, its addresses from DNS,
 * whole milliseconds, percentages and TTLs of the replies, and the start and end times (ms since
 * the epoch). delay and avgRtt are the same average, as are packetLoss and lostRate, under the
 * names that their readers use. Figures of replies stay null when none came.
 */
public class DnsAndPingInfo implements Serializable {
    public String serverAddress;
    /** The address pinged, the first of serverIps. */
    public String ipAddress;
    /** Every address of the host, comma-separated. */
    public String serverIps;
    public String delay;
    /** Average ms between the round-trip times of consecutive replies. */
    public String jitter;
    public String packetLoss;
    /** Average round-trip time in ms. */
    public String avgRtt;
    public String minRtt;
    public String maxRtt;
    public String lostRate;
    public String avgTtl;
    public String minTtl;
    public String maxTtl;
    public String startTime;
    public String endTime;

    /** ms from start to end. */
    public String getPingDuration() {
        return String.valueOf(Long.parseLong(endTime) - Long.parseLong(startTime));
    }

    public String getLabel() {
        return serverAddress;
    }
}
