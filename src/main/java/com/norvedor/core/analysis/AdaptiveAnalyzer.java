/*
 * Built around one POVideo. setStartupDelay goes before analyze, because each parsed segment
 * copies the delay. analyze parses the segment list into VideoFullInfo records, a text summary,
 * the resolution path, the longest-played level and a score, which the getters then return. Before
 * analyze runs, the getters give an empty array, empty strings, -1 and 0.
 */
package com.norvedor.core.analysis;

import com.huawei.mlab.VideoFullInfo;
import com.norvedor.entity.POVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the segments an adaptive test played from its segment list, "height,kbps,seconds" entries
 * separated by ";" (e.g. "720,2000,10;1080,4000,20"), and scores them.
 */
public class AdaptiveAnalyzer {
    /**
     * Upper height bound of levels 0 to 5. level(h) returns the first level whose bound is at
     * least h, so 720 gives 2, 721 gives 3, and a height above 2160 or below 0 gives -1. Segments
     * at -1 still enter fullInfos and the summary but add no seconds to any level.
     */
    private static final int[] LEVEL_HEIGHTS = {360, 480, 720, 1080, 1440, 2160};
    private final POVideo video;
    private double startupDelay;
    private VideoFullInfo[] fullInfos = new VideoFullInfo[0];
    private String segmentSummary = "";
    private String adaptiveInfo = "";
    private int level = -1;
    private double score = 0;

    public AdaptiveAnalyzer(POVideo video) {
        this.video = video;
    }

    public void setStartupDelay(double seconds) {
        this.startupDelay = seconds;
    }

    /**
     * The level is the one played longest; the score is the segments' quality score
     * (StatsCollector). Unreadable entries are skipped.
     */
    public void analyze() {
        List<VideoFullInfo> infos = new ArrayList<>();
        double[] secondsByLevel = new double[LEVEL_HEIGHTS.length];
        StringBuilder summary = new StringBuilder();
        StringBuilder path = new StringBuilder();
        // Buffer time over play time as a double, so 2 over 40 gives 0.05; the ratio is 0 when
        // play time is not positive.
        double stallRatio = video.getTotal_play_time() > 0 ? video.getTotal_buffer_time() / (double) video.getTotal_play_time() : 0;
        for (String entry : video.getSegmentInfoList().split(";")) {
            String[] parts = entry.split(",");
            VideoFullInfo info = new VideoFullInfo();
            int height;
            try {
                height = Integer.parseInt(parts[0].trim());
                info.bitrate = Double.parseDouble(parts[1].trim());
                info.duration = Double.parseDouble(parts[2].trim());
            } catch (RuntimeException e) {
                continue;
            }
            info.resolution = level(height);
            info.codec = video.getVideoEncoding() != null && video.getVideoEncoding().toLowerCase().contains("vp9") ? 2 : 0;
            info.service = 2;
            info.startupTime = startupDelay;
            info.stallRatio = stallRatio;
            // "720,2000.5,10" becomes "720p 2000 kbps 10.0 s": the bitrate is truncated and the
            // duration prints as a double.
            summary.append(summary.length() > 0 ? "; " : "").append(height).append("p ")
                    .append((int) info.bitrate).append(" kbps ").append(info.duration).append(" s");
            // A height is added only when its level differs from the previous segment's level. So
            // 700 followed by 720, both level 2, shows just "700p".
            if (infos.isEmpty() || infos.get(infos.size() - 1).resolution != info.resolution) {
                path.append(path.length() > 0 ? " -> " : "").append(height).append("p");
            }
            if (info.resolution >= 0) {
                secondsByLevel[info.resolution] += info.duration;
            }
            infos.add(info);
        }
        fullInfos = infos.toArray(new VideoFullInfo[0]);
        segmentSummary = summary.toString();
        adaptiveInfo = path.toString();
        for (int i = 0; i < secondsByLevel.length; i++) {
            // Ascending scan with a strict >, so a tie keeps the lower level: 10 s at 720 and 10 s
            // at 1080 give level 2. When no level has seconds, level stays -1.
            if (secondsByLevel[i] > 0 && (level < 0 || secondsByLevel[i] > secondsByLevel[level])) {
                level = i;
            }
        }
        // The score stays 0 when no entry parsed.
        if (fullInfos.length > 0) {
            StatsCollector stats = new StatsCollector();
            stats.addAdaptiveInfos(fullInfos);
            score = stats.getQualityScore();
        }
    }

    static int level(int height) {
        for (int i = 0; i < LEVEL_HEIGHTS.length; i++) {
            if (height >= 0 && height <= LEVEL_HEIGHTS[i]) {
                return i;
            }
        }
        return -1;
    }

    public String getSegmentSummary() {
        return segmentSummary;
    }

    public int getLevel() {
        return level;
    }

    public double getScore() {
        return score;
    }

    public VideoFullInfo[] getFullInfos() {
        return fullInfos;
    }

    /**
     * The resolutions in the order played, e.g. "720p -> 1080p -> 720p".
     */
    public String getAdaptiveInfo() {
        return adaptiveInfo;
    }
}
