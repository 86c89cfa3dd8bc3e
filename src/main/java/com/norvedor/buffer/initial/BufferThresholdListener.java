package com.norvedor.buffer.initial;

/**
 * Called from the sampler's timer thread; each reach callback fires at most once.
 */
public interface BufferThresholdListener {
    void onReachBufferThreshold(TrafficPoint serverAddressPair);

    void onReachBufferThresholdUserDefined(TrafficPoint serverAddressPair);

    void onReachBufferThreshold2Seconds(TrafficPoint serverAddressPair);

    long getStartTime();

    void onReachBufferThreshold3Seconds(TrafficPoint serverAddressPair);
}
