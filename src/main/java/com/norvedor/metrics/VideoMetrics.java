/*
 * Turns one video test record into quality metrics. Each constructor ends up with a POVideo
 * (VideoInfo input is translated into a new one), may first rewrite startup or play fields and set
 * latency gating from the mode, and then calls prepareVideo once. That call sends adaptive tests
 * that have segment data to AdaptiveAnalyzer and everything else to the progressive classifier,
 * and both paths feed the shared StatsCollector. The public getters then read scores from those
 * results, or derive startup time, bitrate, location and text from the record on each call.
 */
package com.norvedor.metrics;

import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.lorsavan.info.NetworkTypeMapper;
import com.huawei.mlab.VideoFullInfo;
import com.norvedor.core.analysis.AdaptiveAnalyzer;
import com.norvedor.core.analysis.StatsCollector;
import com.norvedor.util.format.NumberFormatUtils;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoMetrics {

    /**
     * Factor applied to the ping RTT when it is added into the startup time by computeStartupTime.
     */
    public static long PING_MULTIPLIER = 8;
    /**
     * 600000 ms, the upper bound for accepted create-to-play times and ping values.
     */
    public static long MAX_PLAY_TIME_MS = 10 * 60 * 1000;

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    POVideo video;
    /**
     * 0 is the default. Modes 1 to 3 swap in alternative startup measurements; in the VideoInfo
     * constructor, modes 3 and 4 also set latency gating and mode 5 swaps play totals.
     */
    private int analysisMode = 0;
    /**
     * When true, a record whose prepare latency is not positive gets no analysis, a startup time
     * of 0 and a first-buffer bitrate of 0; otherwise the prepare latency is added into the
     * startup time.
     */
    private boolean prepareLatencyEnabled = false;
    private StatsCollector stats = new StatsCollector();
    private String segmentSummary = "";
    /**
     * Set only by analyzeAdaptive. For progressive records it stays null, and the level and score
     * stay 0.
     */
    private AdaptiveAnalyzer adaptiveAnalyzer;
    private int adaptiveLevel = 0;
    private double adaptiveScore = 0.0;
    private VideoFullInfo[] adaptiveFullInfos;

    public VideoMetrics(POVideo video) {
        this.video = video;
        prepareVideo();
    }

    /**
     * Modifies the caller's POVideo before analysis. Modes 1 and 2 replace the create-to-play time
     * and first-buffer bytes only when their alternative value is positive; mode 3 always replaces
     * them.
     */
    public VideoMetrics(POVideo video, int mode) {
        this.analysisMode = mode;
        if (this.analysisMode == 1 && video.getCreate_to_play_timeUserDefined() > 0) {
            video.setCreate_to_play_time(video.getCreate_to_play_timeUserDefined());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreateUserDefined());
        } else if (this.analysisMode == 2 && video.getCreate_to_play_time2Seconds() > 0) {
            video.setCreate_to_play_time(video.getCreate_to_play_time2Seconds());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreate2Seconds());
        } else if (this.analysisMode == 3) { // OTT
            video.setCreate_to_play_time(video.getCreate_to_play_timeOTT());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreateOTT());
        }
        this.video = video;
        prepareVideo();
    }

    public VideoMetrics(VideoInfo videoInfo) {
        this.video = new VideoTransfer().entityTranslate(videoInfo, new POVideo());
        prepareVideo();
    }

    /**
     * Applies the same substitutions to a freshly translated copy. It also enables latency gating
     * for modes 3 and 4, and for mode 5 it swaps in simulated play and rebuffer totals.
     */
    public VideoMetrics(VideoInfo videoInfo, int mode) {
        this.analysisMode = mode;

        POVideo video = new VideoTransfer().entityTranslate(videoInfo, new POVideo());

        if (this.analysisMode == 1 && video.getCreate_to_play_timeUserDefined() > 0) {
            video.setCreate_to_play_time(video.getCreate_to_play_timeUserDefined());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreateUserDefined());
        } else if (this.analysisMode == 2 && video.getCreate_to_play_time2Seconds() > 0) {
            video.setCreate_to_play_time(video.getCreate_to_play_time2Seconds());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreate2Seconds());
        } else if (this.analysisMode == 3) { // OTT
            video.setCreate_to_play_time(video.getCreate_to_play_timeOTT());
            video.setFirstBufRxBytesFromCreate(video.getFirstBufRxBytesFromCreateOTT());

            // The match is case-sensitive. Any other OTT site name, or a null one, turns latency
            // gating on.
            if(null != video.getWebsiteName() && video.getWebsiteName().contains("migu")){
                this.prepareLatencyEnabled = false;
            }
            else {
                this.prepareLatencyEnabled = true;
            }

        } else if (this.analysisMode == 4) {
            this.prepareLatencyEnabled = true;
        } else if (this.analysisMode == 5) { //simulator
            // Simulator runs that are not adaptive take the simulated totals; a null test type
            // keeps the measured ones.
            if (video.getTestType() != null && !video.getTestType().toLowerCase().contains("adaptive")) {
                video.setTotal_play_time(video.getSimuTotalPlayDuration());
                video.setTotal_buffer_time(video.getSimuTotalRebufLatency());
            }
        }
        this.video = video;
        prepareVideo();
    }

    public VideoMetrics(VideoInfo videoInfo, boolean enableLatency) {
        this.prepareLatencyEnabled = enableLatency;
        this.video = new VideoTransfer().entityTranslate(videoInfo, new POVideo());
        prepareVideo();
    }

    /**
     * Runs as the last step of every constructor, after the mode adjustments. When gating rejects
     * the record, nothing is analysed and every stats-backed score comes from an empty
     * StatsCollector.
     */
    private void prepareVideo() {
        if (!this.prepareLatencyEnabled || video.getVideoPrepareLatency() > 0) {
            String testType = video.getTestType();
            // Adaptive tests use the segment analyser only when they have non-empty segment info;
            // otherwise they are scored as progressive.
            if (testType != null && testType.toLowerCase().contains("adaptive")) {
                String segmentInfo = video.getSegmentInfoList();
                if (segmentInfo != null && !segmentInfo.equals("")) {
                    analyzeAdaptive();
                } else {
                    analyzeProgressive();
                }
            } else
                analyzeProgressive();
        }
    }

    private void analyzeAdaptive() {
        adaptiveAnalyzer = new AdaptiveAnalyzer(this.video);

        // Converts milliseconds to seconds before analyze() runs; for example, 2350 ms becomes
        // 2.35.
        double delaySeconds = computeStartupTime() / 1000.0;
        adaptiveAnalyzer.setStartupDelay(delaySeconds);
        adaptiveAnalyzer.analyze();

        segmentSummary = adaptiveAnalyzer.getSegmentSummary();

        adaptiveLevel = adaptiveAnalyzer.getLevel();
        adaptiveScore = adaptiveAnalyzer.getScore();
        adaptiveFullInfos = adaptiveAnalyzer.getFullInfos();
        if (null != adaptiveFullInfos && adaptiveFullInfos.length > 0) {
            this.stats.addAdaptiveInfos(adaptiveFullInfos);
        }
    }

    private void analyzeProgressive() {
        String websiteName = video.getWebsiteName();
        if (null != websiteName) {

            int resolution = 0;
            // Takes the short side of the frame: the width when the video is portrait and the
            // width is known, otherwise the height. Both 1920x1080 and 1080x1920 give 1080.
            int shortSide = video.getHeight() > video.getWidth() && video.getWidth() > 0 ? video.getWidth() : video.getHeight();

            // Buckets the short side into levels 0 to 5 at bounds 360, 480, 720, 1080, 1440 and
            // 2160. A negative value or one above 2160 gives -1; 1080 gives 3.
            if (shortSide <= 360 && shortSide >= 0)
                resolution = 0;
            else if (shortSide <= 480 && shortSide > 360)
                resolution = 1;
            else if (shortSide <= 720 && shortSide > 480)
                resolution = 2;
            else if (shortSide <= 1080 && shortSide > 720)
                resolution = 3;
            else if (shortSide <= 1440 && shortSide > 1080)
                resolution = 4;
            else if (shortSide <= 2160 && shortSide > 1440)
                resolution = 5;
            else
                resolution = -1;

            int codec = 0;
            String coderName = video.getVideoEncoding();
            // A name containing 264 and an unknown or null encoding both map to 0; only a vp9
            // match gives 2.
            if (coderName != null && coderName.toLowerCase().contains("264"))
                codec = 0;
            else if (coderName != null && coderName.toLowerCase().contains("vp9"))
                codec = 2;

            int service = 0;
            // Matches exact, case-sensitive names. Three sites give 1 at or below a resolution
            // threshold and 2 above it; for example, the first case gives 1 at 720 (level 2) and 2
            // at 1080 (level 3). Any unlisted name gives 2.
            switch (websiteName) {
                case "youtube":
                    service = resolution > 2 ? 2 : 1;
                    break;
                case "tencent":
                    service = resolution > 1 ? 2 : 1;
                    break;
                case "youku":
                    service = 2;
                    break;
                case "iqiyi":
                    service = 2;
                    break;
                case "local":
                    service = 2;
                    break;
                case "migu":
                    service = resolution > 1 ? 2 : 1;
                    break;
                default:
                    service = 2;
            }

            // Records stats only with a positive create-to-play time and a short side over 100, so
            // a null site name or a tiny or zero frame adds nothing.
            if (this.video.getCreate_to_play_time() > 0 && shortSide > 100) {
                double startupTime = computeStartupTime() / 1000.0;
                double playTime = this.totalPlayTimeMs() / 1000.0;
                double stallRatio = this.getStallRatio();
                double bitrate = video.getBiteRate();
                stats.addProgressiveStats(startupTime, playTime, stallRatio, bitrate, resolution, codec, service);
            }
        }
    }

    public int totalPlayTimeMs() {
        long totalPlayTime = video.getTotal_play_time();
        if (totalPlayTime <= 0) {
            return 0;
        } else
            return (int) totalPlayTime;

    }

    // result in ms
    public int computeStartupTime() {
        // Returns 0 when gating rejects the record or the create-to-play time falls outside (0,
        // 600000]. Otherwise auto-run uses the raw time, gating adds the prepare latency, and the
        // default case adds 8 times the ping RTT. For example, 1500 ms with a 40 ms RTT gives
        // 1820.
        int result = 0;
        if (this.prepareLatencyEnabled && video.getVideoPrepareLatency() <= 0)
            return result;

        long create_to_play = video.getCreate_to_play_time();
        if (create_to_play > 0 && create_to_play <= MAX_PLAY_TIME_MS) {
            if (TestSettingPrefsActivity.isAutoRunEnabled()) {
                result = (int) create_to_play;
            } else if (this.prepareLatencyEnabled) {
                result = (int) (create_to_play + video.getVideoPrepareLatency());

            } else {
                result = (int) (create_to_play + getPingRtt() * PING_MULTIPLIER);
            }
        }
        return result;
    }

    /**
     * Each of the three RTT strings defaults to 0 when it fails to parse. The first value in (0,
     * 600000) wins, in the order video server, 1280-byte, 64-byte, and the 64-byte value gets 10
     * added. For example, server "abc", 1280-byte "0" and 64-byte "35" give 45; if none is usable
     * the result is 0.
     */
    public int getPingRtt() {
        long result = 0;
        long ping1280 = 0;
        try {
            ping1280 = Long.parseLong(video.getPing1280BytesAvgRTT());
        } catch (Exception e) {
        }
        long ping64Bytes = 0;
        try {
            ping64Bytes = Long.parseLong(video.getPingAvgRTT());
        } catch (Exception e) {
        }
        long pingVideoServer = 0;
        try {
            pingVideoServer = Long.parseLong(video.getPingNumBytesVideoServerAvgRTT());
        } catch (Exception e) {
        }
        if (pingVideoServer > 0 && pingVideoServer < MAX_PLAY_TIME_MS) {
            result = pingVideoServer;
        } else if (ping1280 > 0 && ping1280 < MAX_PLAY_TIME_MS) {
            result = ping1280;
        } else if (ping64Bytes > 0 && ping64Bytes < MAX_PLAY_TIME_MS) {
            result = ping64Bytes + 10;
        }

        return (int) result;
    }

    public double getStallScore() {
        return stats.getStallScore();
    }

    public double getSwitchScore() {
        return stats.getSwitchScore();
    }

    public String getSegmentSummary() {
        return this.segmentSummary;
    }

    public double getQualityScore() {
        return stats.getQualityScore();
    }

    public double getVariationScore() {
        return stats.getVariationScore();
    }

    public int getFirstBufferBitrate() {
        // -1 means there are no first-buffer bytes or no startup time; 0 means gating rejected the
        // record. Bytes times 8 divided by milliseconds gives kbit/s with integer division, so
        // 250000 bytes in 2000 ms gives 1000.
        int returnedValue = -1;
        if (this.prepareLatencyEnabled && video.getVideoPrepareLatency() <= 0) {
            returnedValue = 0;
        } else {
            long rxBytes = video.getFirstBufRxBytesFromCreate();
            if (rxBytes > 0) {
                long startupMs = computeStartupTime();

                if (startupMs > 0) {
                    returnedValue = (int) (8 * rxBytes / startupMs);
                }
            }
        }

        return returnedValue;
    }

    public String getStartTimeText() {
        // Formats epoch milliseconds with the shared DATE_FORMAT in the default time zone.
        long ms = video.getStartcreatetime_millions();
        return DATE_FORMAT.format(new Date(ms));
    }

    public String getNetworkTypeName() {
        String currentType = NetworkTypeMapper.toName(video.getNetworkType()).toUpperCase();
        // The mapper's name is uppercased, and only WIFI is returned in mixed case.
        return currentType.equals("WIFI") ? "WiFi" : currentType;

    }

    public double getStallRatio() {
        long playTimeMs = this.totalPlayTimeMs();
        long stallLatency = video.getTotal_buffer_time();
        // Divides buffer time by play time and passes the result through NumberFormatUtils.round
        // with 3; for example, 1200 ms stalled in 60000 ms gives 0.02. No play time, or a negative
        // buffer time, gives 0.0.
        if (playTimeMs > 0 && stallLatency >= 0) {
            return NumberFormatUtils.round(stallLatency / (double) playTimeMs, 3);
        } else {
            return 0.0;
        }
    }

    public int getBitRate() {
        return (int) video.getBiteRate();
    }

    public double getLatitude() {
        // Unlike resolveLocation, this has no range check and falls back only to the second
        // source, when the GPS value parses to exactly 0.0 or fails. getLongitude falls back on
        // its own, separately from this method.
        double result = 0.0;
        try {
            result = Double.parseDouble(video.getGpsLatitude());
        } catch (Exception e) {
        }
        if (result == 0.0) {
            try {
                result = Double.parseDouble(video.getLatBaidu());
            } catch (Exception e) {
            }
        }
        return result;
    }

    public double getLongitude() {
        double result = 0.0;
        try {
            result = Double.parseDouble(video.getGpsLongitude());
        } catch (Exception e) {
        }
        if (result == 0.0) {
            try {
                result = Double.parseDouble(video.getLonBaidu());
            } catch (Exception e) {
            }
        }
        return result;
    }

    public String getVideoSummary() {
        // Converts the duration from ms to s at 1 decimal and the size from bytes to MiB at 2
        // decimals; for example, 15728640 bytes and 30500 ms give "15.0 MB / 30.5 s".
        double durationMs = video.getDuration();
        double sizeBytes = video.getVideo_size();
        double durationSecond = durationMs > 0 ? NumberFormatUtils.round(durationMs / 1000, 1) : 0;
        double sizeMb = sizeBytes > 0 ? NumberFormatUtils.round(sizeBytes / 1024 / 1024, 2) : 0;
        return sizeMb + " MB / " + durationSecond + " s";
    }

    public String getLocationText() {
        String address = video.getStreet();
        String city = video.getCity();
        String country = video.getCountry();
        String returnedValue = "";
        // Skips null fields and the literal text "null". The trim drops the trailing space, and if
        // all three are missing the result is an empty string.
        if (country != null && !country.equals("null")) {
            returnedValue += country + " ";
        }
        if (city != null && !city.equals("null")) {
            returnedValue += city + " ";
        }
        if (address != null && !address.equals("null")) {
            returnedValue += address;
        }

        return returnedValue.trim();
    }

    public String getAdaptiveInfo() {
        if (null == adaptiveAnalyzer)
            return null;
        else
            return adaptiveAnalyzer.getAdaptiveInfo();
    }

    public int getAdaptiveLevel() {
        return adaptiveLevel;
    }

    public double getAdaptiveScore() {
        return adaptiveScore;
    }
}
