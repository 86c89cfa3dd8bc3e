package com.norvedor.core.analysis;

import com.huawei.mlab.VideoFullInfo;
import com.norvedor.util.format.NumberFormatUtils;

/**
 * The parts of the vMOS, each from 1 to 5 (0 until scored), to two places:
 * <ul>
 * <li>quality: by resolution level (0 up to 360p, 1 480p, 2 720p, 3 1080p, 4 1440p, 5 2160p; -1
 * other sizes score 1), lowered while the bitrate is under what the level needs with H.264 (VP9,
 * codec 2, needs two thirds of it, and a service of 1, a site's SD service, 80 %):
 * 1 + (level score - 1) x (0.7 + 0.3 x min(1, bitrate / needed)); an unknown bitrate lowers nothing;</li>
 * <li>switch (loading): 5 for a startup of 1 s or less, down to 1 at 10 s or more;</li>
 * <li>stall: 5 without stalls, else 4.5 down to 1 at a stall ratio of 0.2; 1 when nothing played;</li>
 * <li>variation: 5 for one quality throughout, 0.5 less for each change of resolution level.</li>
 * </ul>
 */
public class StatsCollector {
    private static final double[] LEVEL_SCORES = {2.0, 2.6, 3.4, 4.1, 4.5, 4.8};
    private static final double[] LEVEL_KBPS = {600, 1000, 2000, 4000, 7000, 14000};

    private double stallScore;
    private double switchScore;
    private double qualityScore;
    private double variationScore;

    public void addProgressiveStats(double startupSeconds, double playSeconds, double stallRatio, double bitrate,
                                    int resolution, int codec, int service) {
        setScores(startupSeconds, playSeconds, stallRatio, quality(resolution, bitrate, codec, service), 5);
    }

    /**
     * Quality is the mean over the segments weighted by their seconds; startup and stalls are the
     * video's, which each segment carries.
     */
    public void addAdaptiveInfos(VideoFullInfo[] infos) {
        double weighted = 0;
        double seconds = 0;
        int changes = 0;
        for (int i = 0; i < infos.length; i++) {
            VideoFullInfo info = infos[i];
            weighted += quality(info.resolution, info.bitrate, info.codec, info.service) * info.duration;
            seconds += info.duration;
            if (i > 0 && info.resolution != infos[i - 1].resolution) {
                changes++;
            }
        }
        double quality = seconds > 0 ? weighted / seconds : 1;
        setScores(infos[0].startupTime, seconds, infos[0].stallRatio, quality, Math.max(1, 5 - 0.5 * changes));
    }

    private void setScores(double startupSeconds, double playSeconds, double stallRatio, double quality, double variation) {
        qualityScore = NumberFormatUtils.round(quality, 2);
        switchScore = NumberFormatUtils.round(5 - 4 * Math.min(1, Math.max(0, startupSeconds - 1) / 9), 2);
        if (playSeconds <= 0) {
            stallScore = 1;
        } else {
            stallScore = stallRatio <= 0 ? 5 : NumberFormatUtils.round(4.5 - 3.5 * Math.min(1, stallRatio / 0.2), 2);
        }
        variationScore = variation;
    }

    static double quality(int resolution, double bitrate, int codec, int service) {
        if (resolution < 0 || resolution >= LEVEL_SCORES.length) {
            return 1;
        }
        double needed = LEVEL_KBPS[resolution] * (codec == 2 ? 2 / 3.0 : 1) * (service == 1 ? 0.8 : 1);
        double share = bitrate > 0 ? Math.min(1, bitrate / needed) : 1;
        return 1 + (LEVEL_SCORES[resolution] - 1) * (0.7 + 0.3 * share);
    }

    public double getStallScore() {
        return stallScore;
    }

    public double getSwitchScore() {
        return switchScore;
    }

    public double getQualityScore() {
        return qualityScore;
    }

    public double getVariationScore() {
        return variationScore;
    }
}
