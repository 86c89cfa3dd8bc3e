/*
 * Turns a video's bitrate into kilobyte thresholds for 2, 3 and 4 seconds of playback and, when
 * enabled, for a user-chosen length, hands them to a TrafficSampler and records the results on the
 * VideoInfo. setVideoInfo must come before start, which computes every threshold, registers this
 * object as the sampler's listener and starts the 10 ms timer. The sampler's timer thread then
 * calls the onReach methods, which store elapsed time, bytes and end speed on the VideoInfo; the
 * main and user-defined callbacks also raise events 7 and 8 on the external sink. Bitrate updates
 * may replace thresholds until the matching one is reached or stop is called.
 */
package com.norvedor.buffer.initial;

import android.preference.PreferenceManager;
import android.util.Log;

import com.ralverix.externInterfaces.ExternalEventSink;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.MainApplication;
import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.norvedor.util.parser.BitrateParser;
import com.norvedor.entity.VideoInfo;

import java.util.List;

public class InitialBufferController implements BufferController, BufferThresholdListener {
    private static final String logTag = InitialBufferController.class.getName();
    /**
     * Fallback threshold in KB, used whenever a computed size is not positive; also the starting
     * value of every threshold field.
     */
    private int defaultBufferSize = 5120;
    /**
     * Receives events 7 and 8; while it is null no events are sent.
     */
    private ExternalEventSink listener;
    private int bufferSizeLevel4 = defaultBufferSize;
    private int bufferSizeLevel2 = defaultBufferSize;
    private int bufferSizeLevel3 = defaultBufferSize;
    private int userBufferSize = defaultBufferSize;
    private TrafficSampler trafficSampler = new TrafficSampler();
    /**
     * Set by stop; once true, no further events go to the sink and both update methods refuse new
     * bitrates.
     */
    private boolean stopped = false;
    /**
     * Set by the main callback; after that, updateBufferSizeThreshold rejects new bitrates.
     */
    private boolean thresholdReached = false;
    /**
     * Set by the user-defined callback even after stop; after that, updateUserBufferSizeThreshold
     * rejects new bitrates.
     */
    private boolean userThresholdReached = false;
    /**
     * Decided in start; it gates the user-defined callback and its update method, and decides
     * whether main results are copied into the user-defined fields.
     */
    private boolean userDefinedEnabled = false;
    private VideoInfo videoInfo;

    /**
     * Speed over roughly the last 100 ms before the sample where bufferBytes KB had arrived. Bytes
     * × 8 per millisecond equals kilobits per second. For example, 50,000 bytes over 200 ms gives
     * 400,000 / 200 = 2000 kbps. With one sample or none, or no time between the two points, the
     * result is 0.
     */
    public static double calcSpeed(List<TrafficPoint> array, int bufferBytes) {
        if (array.size() > 1) {
            // When bufferBytes is 0, findEndIndex returns the newest sample, so the result is the
            // speed over the most recent 100 ms.
            int index = TrafficSampler.findEndIndex(bufferBytes, array);
            TrafficPoint endPoint = array.get(index);
            Log.i(logTag, "InitialBufferCalculator calcInitEndSpeed 100ms end Point" + endPoint);
            TrafficPoint start = null;
            // Walks back from the end sample to the nearest sample at least 100 ms older; if none
            // is that old, the loop ends at sample 0 with start left on it.
            for (; index >= 0; index--) {
                start = array.get(index);
                if (endPoint.timeMillis - start.timeMillis >= 100) {
                    Log.i(logTag, "InitialBufferCalculator calcInitEndSpeed 100ms start Point" + start);
                    break;
                }
            }
            if (start == null) {
                start = array.get(0);
            }
            return endPoint.timeMillis == start.timeMillis ? 0 : ((endPoint.rxBytes - start.rxBytes) * 8) / (endPoint.timeMillis - start.timeMillis);
        } else {
            return 0;
        }
    }
    /** Whether the video is Migu's; a video without a site name is not. */
    static boolean isMigu(VideoInfo videoInfo) {
        return videoInfo.getWebsiteName() != null && videoInfo.getWebsiteName().contains("migu");
    }

    /*
    Tells whether the user-defined initial buffer should be used for this video.
     */

    public static boolean shouldUseUserDefinedBuffer(VideoInfo videoInfo) {
        // Starts false, so a disabled feature flag always yields false.
        boolean isUserDefineEnabled = false;
        if (AppConfig.userDefinedBufferEnabled) {
            // The seconds are stored as a string preference with default 4; Integer.parseInt
            // throws NumberFormatException if the stored text is not an integer.
            int bufferUserDefineSize = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).getString(MainApplication.getInstance().getString(R.string.pref_key_user_defined_buffer_size), "4"));
            // In external PROBE mode, a numeric initial-buffer setting from AppSettings overrides
            // the preference; a non-numeric one is ignored.
            if (AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
                String probeSeconds = AppSettings.getInstance().getInitialBufferSetting();
                if (BitrateParser.isNumeric(probeSeconds)) {
                    bufferUserDefineSize = Integer.parseInt(probeSeconds);
                }
            }
            String websiteName = videoInfo == null ? null : videoInfo.getWebsiteName();
            boolean isYoutube = AppConfig.userDefinedBufferEnabled && websiteName != null && (websiteName.equals("youtube"));
            // On the "youtube" site anything above 6 seconds is forced back to 4, which then
            // disables the feature: 8 becomes 4 and gives false, while 6 stays and gives true.
            if (isYoutube && bufferUserDefineSize > 6) {
                bufferUserDefineSize = 4;
            }
            // A value of 4 is the default buffer and so counts as not user-defined; otherwise only
            // 1 to 15 seconds enable it, so 0 or 16 give false.
            isUserDefineEnabled = (bufferUserDefineSize == 4) ? false : ((bufferUserDefineSize >= 1) && (bufferUserDefineSize <= 15));
        }
        return isUserDefineEnabled;
    }

    /**
     * Reads the same preference and PROBE override as shouldUseUserDefinedBuffer but applies
     * neither the site clamp nor the range check, so a stored "8" gives 8000 on any site.
     */
    public static int getConfiguredBufferMillis() {
        int bufferUserDefineSize = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).getString(MainApplication.getInstance().getString(R.string.pref_key_user_defined_buffer_size), "4"));
        if (AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
            String probeSeconds = AppSettings.getInstance().getInitialBufferSetting();
            if (BitrateParser.isNumeric(probeSeconds)) {
                bufferUserDefineSize = Integer.parseInt(probeSeconds);
            }
        }
        return bufferUserDefineSize * 1000;
    }

    /**
     * Buffer size in KB for seconds: (size × 8 / duration) × seconds / 8. For example, size
     * 10,000,000 and duration 40,000 give 2000, then × 4 / 8 = 1000 KB.
     */
    private int calcBufferSize(int seconds) {
        int bufferSize = 0;
        if (videoInfo == null) {
            Log.e(logTag, "_getBufferSizeByVideoInfo videoInfo is null");
        }
        // Seconds that are zero or negative fall back to 4.
        int bufferSeconds = seconds <= 0 ? 4 : seconds;
        long videoSize = videoInfo.getVideoSize();
        long videoTotalTime = videoInfo.getDuration();
        // A missing size or duration leaves the bitrate at 0, which the check below replaces with
        // defaultBufferSize.
        if (videoSize > 0 && videoTotalTime > 0) {
            bufferSize = (int) ((videoSize * 8) / videoTotalTime);
        }
        bufferSize *= bufferSeconds;
        bufferSize = bufferSize / 8;
        if (bufferSize <= 0) {
            bufferSize = defaultBufferSize;
            Log.i(logTag, "error: _getBufferSizeByVideoInfo \u672a\u5728\u89c6\u9891\u64ad\u653e\u5f00\u59cb\u524d\u83b7\u53d6\u5230\u7801\u7387\uff0c\u9ed8\u8ba4\u8bbe\u7f6e\u4e3aDEFAULT_BUFFER_SIZE");
        }
        Log.i(logTag, "_getBufferSizeByVideoInfo \u8bbe\u7f6eBufferSize\u7684\u5927\u5c0f\u4e3a:" + bufferSize);
        return bufferSize;
    }

    /**
     * Uses the same bitrate × seconds / 8 formula as calcBufferSize, but takes the seconds from
     * the user-defined preference or the PROBE override, with no fallback for non-positive
     * seconds; for example, bitrate 2000 and 6 seconds give 12000 / 8 = 1500 KB. A non-positive
     * result becomes defaultBufferSize.
     */
    private int calcUserBufferSize() {
        int bufferUserDefinedSize = 0;        // in kb
        if (videoInfo == null) {
            Log.e(logTag, "_getBufferSizeByVideoInfo videoInfo is null");
        }
        long videoSize = videoInfo.getVideoSize();
        long videoTotalTime = videoInfo.getDuration();
        if (videoSize > 0 && videoTotalTime > 0) {
            bufferUserDefinedSize = (int) ((videoSize * 8) / videoTotalTime);
        }
        int bufferUserDefineSecs = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).getString(MainApplication.getInstance().getString(R.string.pref_key_user_defined_buffer_size), "4"));
        if (AppConfig.externalMode && AppSettings.getInstance().getRunMode().equals("PROBE")) {
            String probeSeconds = AppSettings.getInstance().getInitialBufferSetting();
            if (BitrateParser.isNumeric(probeSeconds)) {
                bufferUserDefineSecs = Integer.parseInt(probeSeconds);
            }
        }
        bufferUserDefinedSize *= bufferUserDefineSecs;
        bufferUserDefinedSize /= 8;
        if (bufferUserDefinedSize <= 0) {
            bufferUserDefinedSize = defaultBufferSize;
            Log.i(logTag, "error: _getBufferSizeByVideoInfo \u672a\u5728\u89c6\u9891\u64ad\u653e\u5f00\u59cb\u524d\u83b7\u53d6\u5230\u7801\u7387\uff0c\u9ed8\u8ba4\u8bbe\u7f6e\u4e3aDEFAULT_BUFFER_SIZE");
        }
        Log.i(logTag, "_getBufferSizeByUserDefined \u7528\u6237\u914d\u7f6e\u7684\u7f13\u51b2\u91cf\u5927\u5c0f\u4e3a\uff1a" + bufferUserDefinedSize + "KB");
        return bufferUserDefinedSize;
    }

    @Override
    public void start() {
        // Thresholds are in KB, and each is pushed to the sampler before its timer starts, because
        // the first tick runs at once and reads them.
        bufferSizeLevel4 = calcBufferSize(4);    // from seconds to kbytes
        trafficSampler.setBufferThreshold(bufferSizeLevel4);
        bufferSizeLevel2 = calcBufferSize(2);
        trafficSampler.setOttThreshold(bufferSizeLevel2);
        bufferSizeLevel3 = calcBufferSize(3);
        trafficSampler.setMigThreshold(bufferSizeLevel3);
        userDefinedEnabled = shouldUseUserDefinedBuffer(videoInfo);
        // Migu with startup disabled also uses the user threshold, and its measurement. This
        // condition must match the one in TrafficSamplingTask.run, or the user threshold is armed
        // but never checked.
        if (userDefinedEnabled || (isMigu(videoInfo) && !TestSettingPrefsActivity.isStartupEnabled())) {
            // Forced true for the isMigu case so that the user-defined callback and update method
            // accept it.
            userDefinedEnabled = true;
            userBufferSize = this.calcUserBufferSize();
            trafficSampler.setUserDefined(true);
            if (userBufferSize > 0) {
                trafficSampler.setUserThreshold(userBufferSize);
                // Records the seconds actually used; calcTrafficEstimate later reads this value as
                // the buffer seconds.
                videoInfo.setInitialBufferSizeUserDefined(getConfiguredBufferMillis() / 1000);
            }
        } else {
            trafficSampler.setUserDefined(false);
            // Without a user-defined buffer, the 4-second default is recorded.
            videoInfo.setInitialBufferSizeUserDefined(4);
        }
        // The listener and VideoInfo must be set before start, because the task calls the listener
        // and reads the VideoInfo from its first tick.
        trafficSampler.setListener(this);
        trafficSampler.setVideoInfo(videoInfo);
        trafficSampler.start();
    }

    @Override
    public void setEventSink(ExternalEventSink listener) {
        this.listener = listener;
    }

    @Override
    public void onReachBufferThreshold(TrafficPoint point) {
        Log.i(logTag, "onReachBufferThreshold Traffic Info:" + point + ",  ini buffer size: " + bufferSizeLevel4);
        // From here on, updateBufferSizeThreshold refuses new bitrates.
        thresholdReached = true;
        if (videoInfo != null) {
            videoInfo.setHDVerifyResult(trafficSampler.getReport());
            videoInfo.setInitEndDLSpeed(calcSpeed(trafficSampler.getSamples(), bufferSizeLevel4));
            // point.timeMillis is elapsed milliseconds from computeBufferEnd, so adding the
            // creation time gives the absolute end; for example, creation 1,000,000 and 850 ms
            // give 1,000,850.
            videoInfo.setCreate_to_play_time((int) point.timeMillis);
            videoInfo.setFirstBufRxBytesFromCreate((int) point.rxBytes);
            videoInfo.setBufferEndTime(videoInfo.getStartCreateTime() + point.timeMillis);
        }

        // Without a user-defined buffer, the main 4-second result doubles as the user-defined one,
        // so those fields still get values.
        if (!userDefinedEnabled && videoInfo != null) {
            videoInfo.setInitEndDLSpeedUserDefined((int) videoInfo.getInitEndDLSpeed());
            videoInfo.setCreate_to_play_timeUserDefined((int) point.timeMillis);
            videoInfo.setFirstBufRxBytesFromCreateUserDefined((int) point.rxBytes);
            videoInfo.setBufferEndTimeUserDefined(videoInfo.getStartCreateTime() + point.timeMillis);
        }
        // Event 7 is withheld once stop has been called.
        if (this.listener != null && !stopped) {
            this.listener.onEvent(7, videoInfo);
        }
    }


    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public boolean updateBufferSizeThreshold(int bitrateInKbps) {
        // Accepts 1 to 20480 kbps; each threshold is seconds × kbps / 8 KB, so 4000 kbps gives
        // 2000, 1000 and 1500 KB for 4, 2 and 3 seconds.
        if (bitrateInKbps > 0 && bitrateInKbps <= 20 * 1024) {
            // Only the main level's state is checked here; the sampler never rechecks a 2- or
            // 3-second level that has already fired, so a new value for it has no effect.
            if (!stopped && !thresholdReached) {
                bufferSizeLevel4 = (4 * bitrateInKbps) / 8;
                trafficSampler.setBufferThreshold(bufferSizeLevel4);
                bufferSizeLevel2 = (2 * bitrateInKbps) / 8;
                trafficSampler.setOttThreshold(bufferSizeLevel2);

                bufferSizeLevel3 = (3 * bitrateInKbps) / 8;
                trafficSampler.setMigThreshold(bufferSizeLevel3);

                if (!userDefinedEnabled && videoInfo != null) {
                    videoInfo.setInitialBufferSizeUserDefined(4);
                }
                Log.i(logTag, "updateBufferSizeThreshold \u5237\u65b0\u7f13\u51b2\u91cf\uff1a " + bufferSizeLevel4 + "KB, bitrate: " + bitrateInKbps);
                return true;
            } else {
                Log.e(logTag, "updateBufferSizeThreshold failed, initial buffer zone is already filled with size:" + bufferSizeLevel4);
                return false;
            }
        } else {
            Log.e(logTag, "updateBufferSizeThreshold failed, input unformatted, input bitrate : " + bitrateInKbps);
            return false;
        }
    }

    @Override
    public void stop() {
        // Callbacks that check this flag afterwards send no events.
        this.stopped = true;
        if (trafficSampler != null) {
            trafficSampler.stop();
        }
    }

    @Override
    public void onReachBufferThresholdUserDefined(TrafficPoint point) {
        Log.i(logTag, "onReachBufferThresholdUserDefined Traffic Info:" + point + ",  ini buffer size: " + userBufferSize);
        // Recorded even when stopped or disabled, so later user-threshold updates are refused.
        userThresholdReached = true;
        if (!stopped && userDefinedEnabled && videoInfo != null) {
            videoInfo.setHDVerifyResult(trafficSampler.getReport());
            // The speed is measured at the user threshold and truncated to int.
            videoInfo.setInitEndDLSpeedUserDefined((int) calcSpeed(trafficSampler.getSamples(), userBufferSize));
            videoInfo.setCreate_to_play_timeUserDefined((int) point.timeMillis);
            videoInfo.setFirstBufRxBytesFromCreateUserDefined((int) point.rxBytes);
            videoInfo.setBufferEndTimeUserDefined(videoInfo.getStartCreateTime() + point.timeMillis);
        }
        if (listener != null && !stopped && userDefinedEnabled) {
            // Event 8 is sent only for an armed user buffer and only before stop.
            listener.onEvent(8, videoInfo);
        }
    }

    @Override
    public boolean updateUserBufferSizeThreshold(int bitrateInKbps) {
        boolean result = false;
        // Refused when start armed no user-defined buffer.
        if (!userDefinedEnabled) {
            Log.e(logTag, "updateBufferSizeThresholdUserDefined failed, do not set");
        } else if (bitrateInKbps > 0 && bitrateInKbps <= 20 * 1024) {
            if (!stopped && !userThresholdReached) {
                // KB = configured ms × kbps / 8 / 1000; for example, 6000 ms at 3000 kbps gives
                // 18,000,000 / 8 / 1000 = 2250 KB.
                userBufferSize = (getConfiguredBufferMillis() * bitrateInKbps) / 8 / 1000;
                trafficSampler.setUserThreshold(userBufferSize);
                if (videoInfo != null) {
                    // Stores the configured seconds again, matching what start records.
                    videoInfo.setInitialBufferSizeUserDefined(getConfiguredBufferMillis() / 1000);
                }
                Log.i(logTag, "updateBufferSizeThresholdUserDefined \u5237\u65b0\u7f13\u51b2\u91cf\uff1a " + userBufferSize + "KB, bitrate : " + bitrateInKbps + "kbps");
                result = true;
            } else {
                Log.e(logTag, "updateBufferSizeThresholdUserDefined failed, initial buffer zone is already filled with size:" + userBufferSize);
            }
        } else {
            Log.e(logTag, "updateBufferSizeThresholdUserDefined failed, input unformatted, input bitrate : " + bitrateInKbps + "kbps");
        }

        return result;
    }

    @Override
    public void onOttBufferThresholdReached(int createToPlayTime) {
        Log.i(logTag, "onReachOTTBufferThreshold create_to_play_time: " + createToPlayTime);
        if(videoInfo!=null) {
            // Passing 0 makes findEndIndex pick the newest sample, giving the speed over the
            // latest 100 ms; createToPlayTime is only logged. onReachBufferThreshold3Seconds
            // writes the same field, and whichever call runs later wins.
            videoInfo.setInitEndDLSpeedOTT((int) calcSpeed(trafficSampler.getSamples(),0));
        }
    }

    @Override
    public void onReachBufferThreshold2Seconds(TrafficPoint point) {
        Log.i(logTag, "onReachBufferThreshold2Seconds Traffic Info: " + point
                + ", ini buffer size:" + bufferSizeLevel2);
        if (videoInfo != null) {
            // Stores the 2-second level's results in the 2Seconds fields, with the same time
            // arithmetic as the main callback.
            videoInfo.setInitEndDLSpeed2Seconds((int) calcSpeed(trafficSampler.getSamples(), bufferSizeLevel2));
            videoInfo.setCreate_to_play_time2Seconds((int) point.timeMillis);
            videoInfo.setFirstBufRxBytesFromCreate2Seconds((int) point.rxBytes);
            videoInfo.setBufferEndTime2Seconds(videoInfo.getStartCreateTime() + point.timeMillis);
        }
    }

    @Override
    public long getStartTime() {
        // Creation timestamp that the sampler trims samples to and adds its estimate to;
        // setVideoInfo must have been called first.
        return videoInfo.getStartCreateTime();
    }

    @Override
    public void onReachBufferThreshold3Seconds(TrafficPoint point) {
        Log.i(logTag, "onReachBufferThreshold3Seconds Traffic Info: " + point
                + ", ini buffer size:" + bufferSizeLevel3);
        if (videoInfo != null) {
            // The 3-second level stores its results in the OTT fields.
            videoInfo.setInitEndDLSpeedOTT((int) calcSpeed(trafficSampler.getSamples(), bufferSizeLevel3));
            videoInfo.setCreate_to_play_timeOTT((int) point.timeMillis);
            videoInfo.setFirstBufRxBytesFromCreateOTT((int) point.rxBytes);
            videoInfo.setBufferEndTimeOTT(videoInfo.getStartCreateTime() + point.timeMillis);
        }
    }
}
