package com.norvedor.buffer.initial;

/**
 * One traffic sample: a time in milliseconds and the received bytes counted at that time.
 */
public class TrafficPoint {
    public long timeMillis;
    public long rxBytes;

    @Override
    public String toString() {
        return "TrafficPoint{timeMillis=" + timeMillis + ", rxBytes=" + rxBytes + "}";
    }
}
