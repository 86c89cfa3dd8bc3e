package com.norvedor.analysis;

/**
 * Estimates when the initial download reaches its full speed. Before that, the request takes its
 * set-up round trips (DNS, TCP and HTTP, plus TLS for youtube) and TCP slow start doubles its
 * window, from 10 segments of 1460 bytes, once a round trip. Youku and migu fetch one more
 * playlist first, which costs two round trips. Times in ms, speeds in kbps; 0 means no estimate.
 */
public class BufferEstimator {
    private static final long INITIAL_WINDOW_BYTES = 14600;
    private int extraDelay = 0;

    /**
     * The speed of the buffer's bytes over the create-to-play time less the set-up round trips.
     */
    public int predictLandingSpeed(BufferEstimateParams params, int createToPlayMs, int rtt, int setupRtt) {
        long busyMs = createToPlayMs - (3L + params.youtubeFlag) * setupRtt;
        if (params.initSpeed <= 0 || rtt <= 0 || busyMs <= 0) {
            return 0;
        }
        return (int) (params.initSpeed * 4000 / busyMs);
    }

    /**
     * Round trips before the download runs at landingSpeed: the set-up ones, then the slow-start
     * rounds until the window carries landingSpeed × rtt.
     */
    public int predictVideoType(BufferEstimateParams params, int rtt, int landingSpeed) {
        extraDelay = params.siteType == 0 ? 2 * rtt : 0;
        if (rtt <= 0 || landingSpeed <= 0) {
            return 0;
        }
        int rounds = 3 + params.youtubeFlag;
        for (long window = INITIAL_WINDOW_BYTES; window < (long) landingSpeed * rtt / 8; window *= 2) {
            rounds++;
        }
        return rounds;
    }

    public int getExtraDelay() {
        return extraDelay;
    }
}
