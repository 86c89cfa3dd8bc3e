/*
 * Callbacks the sampling timer makes when each buffer threshold is first exceeded, plus the
 * creation timestamp it measures from.
 */
package com.norvedor.buffer.initial;

public interface BufferThresholdListener {
    void onReachBufferThreshold(TrafficPoint point);

    void onReachBufferThresholdUserDefined(TrafficPoint point);

    void onReachBufferThreshold2Seconds(TrafficPoint point);

    long getStartTime();

    void onReachBufferThreshold3Seconds(TrafficPoint point);
}
