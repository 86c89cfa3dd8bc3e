/*
 * Derives the result-screen data from the ParseContext state history. Each query walks the whole
 * history and keeps the saved state of the last VideoPlayerState, cast to VideoInfo.
 * getRecommendedResolution combines bandwidth, stall count, site name, screen size and SDK level
 * into "uq", "1440" or null, and ResultViewState turns that into the limited replay button.
 * getLatestVideoInfo can also report results to AppSettings as a side effect.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.lorsavan.info.InfoCenter;
import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.dashtest.ScreenInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class ResultViewPresenter {
    private static final String TAG = ResultViewPresenter.class.getName();
    private Context context;
    private ParseContext parseContext;

    public ResultViewPresenter(ParseContext parseContext) {
        this.context = parseContext.getHost().getActivity();
        this.parseContext = parseContext;
        // A test name is stamped only in tag-results builds, or in probe builds with name tests
        // enabled.
        if (AppConfig.tagResults || (TestSettingPrefsActivity.isNameTestEnabled() && AppConfig.isProbe)) {
            Iterator<StateNode> iterator = parseContext.getStates();
            VideoInfo videoInfo = null;
            // the last video player state in the history holds the latest result
            while (iterator.hasNext()) {
                StateNode stateNode = iterator.next();
                videoInfo = stateNode instanceof VideoPlayerState ? (VideoInfo) stateNode.getSavedState() : videoInfo;
            }
            Date date = new Date();
            // The name is the latest site name followed by a yyyyMMdd_HHmmss timestamp; with no
            // player state, it is only the timestamp.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            if (videoInfo != null) {
                AppSettings.getInstance().setTestName(videoInfo.getWebsiteName() + dateFormat.format(date));
            } else {
                AppSettings.getInstance().setTestName("" + dateFormat.format(date));
            }
        }
    }

    /**
     * Returns 0 when the history has no VideoPlayerState, and 0 sends getRecommendedResolution to
     * its no-bandwidth case.
     */
    private int getNetworkBandwidth() {
        Iterator<StateNode> iterator = this.parseContext.getStates();
        VideoInfo videoInfo = null;
        while (iterator.hasNext()) {
            StateNode stateNode = iterator.next();
            videoInfo = stateNode instanceof VideoPlayerState ? (VideoInfo) stateNode.getSavedState() : videoInfo;
        }

        int networkCapibilityBandwidth;
        if (videoInfo != null) {
            networkCapibilityBandwidth = videoInfo.getNetworkCapibilityBandwidth();
        } else {
            Log.e(TAG, "ResultViewPresenter - _getNetworkCapabilityBandwidth: VideoInfo is null");
            networkCapibilityBandwidth = 0;
        }
        return networkCapibilityBandwidth;
    }

    /**
     * Returns 0 without a player state, so a missing VideoInfo never forces the "uq"
     * recommendation.
     */
    private int getBufferTimes() {
        Iterator<StateNode> iterator = this.parseContext.getStates();
        VideoInfo videoInfo = null;
        while (iterator.hasNext()) {
            StateNode stateNode = iterator.next();
            videoInfo = stateNode instanceof VideoPlayerState ? (VideoInfo) stateNode.getSavedState() : videoInfo;
        }

        int countBufferTimes;
        if (videoInfo != null) {
            countBufferTimes = videoInfo.getCountBufferTimes();
        } else {
            Log.e(TAG, "ResultViewPresenter - getCountBufferTimes: VideoInfo is null");
            countBufferTimes = 0;
        }
        return countBufferTimes;
    }

    /**
     * Returns null without a player state; callers null-check before comparing site names.
     */
    private String getWebsiteName() {
        String websiteName = null;
        Iterator<StateNode> stateIterator = this.parseContext.getStates();
        VideoInfo videoInfo = null;
        while (stateIterator.hasNext()) {
            StateNode stateNode = stateIterator.next();
            videoInfo = stateNode instanceof VideoPlayerState ? (VideoInfo) stateNode.getSavedState() : videoInfo;
        }

        if (videoInfo != null) {
            websiteName = videoInfo.getWebsiteName();
        } else {
            Log.e(TAG, "ResultViewPresenter - _getWebsiteName: VideoInfo is null");
        }
        return websiteName;
    }

    /**
     * Each call walks the full history again, and in KQI meter or probe builds running in "IBS" or
     * "PROBE" mode it reports the VideoInfo and status 1 every time.
     */
    public VideoInfo getLatestVideoInfo() {
        Iterator<StateNode> playerStateIterator = this.parseContext.getStates();
        VideoInfo videoInfo = null;
        while (playerStateIterator.hasNext()) {
            StateNode playerState = playerStateIterator.next();
            videoInfo = playerState instanceof VideoPlayerState ? (VideoInfo) playerState.getSavedState() : videoInfo;
        }

        VideoInfo result;
        if (videoInfo != null) {
            if ((AppConfig.isKqiMeter || AppConfig.isProbe)
                    && (AppSettings.getInstance().getRunMode().equals("IBS")
                            || AppSettings.getInstance().getRunMode().equals("PROBE"))) {
                AppSettings.getInstance().reportVideoInfo(videoInfo);
                AppSettings.getInstance().reportStatus(1);
            }
            // The caller gets the VideoDataForShow transfer of the raw VideoInfo, not the stored
            // object.
            result = new VideoDataForShow<>(videoInfo).transfer();
        } else {
            Log.e(TAG, "ResultViewPresenter - getLatestvMOS: VideoInfo is null");
            result = null;
        }
        return result;
    }

    /**
     * The result is chosen by steps that run in order, each able to override the one before:
     * bandwidth band, then stalls, then the site check, then device limits. For example, bandwidth
     * 12000 with no stalls gives "1440", and the same bandwidth with 2 stalls gives "uq".
     */
    public String getRecommendedResolution() {
        String recommendResolution = null;
        String videoSiteName = getWebsiteName();
        int networkCapibilityBandwidth = getNetworkBandwidth();
        int bufferTimes = getBufferTimes();

        Log.i(TAG, "getRecommandedResolution 速率:" + networkCapibilityBandwidth + " 卡顿次数"
                + bufferTimes);
        // A bandwidth of 0 or less matches no band and leaves the result null.
        if (networkCapibilityBandwidth < 5120 && networkCapibilityBandwidth > 0) {
            // ~5M
            recommendResolution = "uq";
        } else {
            if (networkCapibilityBandwidth >= 5120 && networkCapibilityBandwidth < 10240) {
                // 5M ~ 10M
                recommendResolution = null;
            } else {
                if (networkCapibilityBandwidth >= 10240) {
                    // 10M~
                    recommendResolution = "1440";
                }
            }
        }


        // Any stall forces "uq" whatever the bandwidth, even in the 5120 to 10240 band that
        // otherwise gives null.
        if (bufferTimes > 0) {
            recommendResolution = "uq";
        }

        if (recommendResolution != null) {
            // "1440" is dropped for any site name containing "youku", e.g. bandwidth 20000 on such
            // a site gives null.
            if (recommendResolution.contains("1440") && videoSiteName !=
                    null && videoSiteName.contains("youku")) {
                Log.i(TAG, "getRecommandedResolution 速率很高，但是youku不能测试1440P的视频， speed:"
                        + networkCapibilityBandwidth);
                recommendResolution = null;
            }

        }

        if (recommendResolution != null) {
            int screenRes = ScreenInfo.getScreenResolution(this.context);
            int sdkVer = Build.VERSION.SDK_INT;

            if (recommendResolution.equals("uq")) {
                if (videoSiteName != null && videoSiteName.equals("youtube")) {
                    // A "youtube" 720P recommendation needs a screen resolution of at least 720
                    // and KitKat or later; otherwise it is dropped to null.
                    if (screenRes < 720 || sdkVer < Build.VERSION_CODES.KITKAT) {
                        recommendResolution = null;
                        Log.i(TAG, "getRecommandedResolution android平台不支持720P youtube dash sdk:"
                                + sdkVer + " screedRes:" + screenRes);
                    }
                }
            } else {
                if (recommendResolution.equals("1440") && videoSiteName != null &&
                        videoSiteName.equals("youtube")) {
                    String DeviceModel = InfoCenter.getInstance().buildDeviceInfo().getModel();
                    // "1440" on "youtube" needs a screen resolution of at least 1440 and KitKat or
                    // later; the device model is fetched only for the log line.
                    if (screenRes < 1440 || sdkVer < Build.VERSION_CODES.KITKAT) {
                        recommendResolution = null;
                        Log.i(TAG, "getRecommandedResolution android平台不支持1440P youtube dash sdk:" +
                                sdkVer + " screenRes:" + screenRes + " model: " + DeviceModel);
                    }

                }
            }
        }
        return recommendResolution;
    }
}
