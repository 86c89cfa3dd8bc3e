/*
 * Runs one video playback test and assembles its result. startVideoTest finds the profile that
 * TestStateView saved in the context's state history, mutes music playback and creates a player
 * with a download interceptor and with traffic, metrics and file-check helpers wired in through
 * listeners. It also starts a ServerPingTask thread alongside playback. startPingAfterPlay either
 * pings a known site or waits on the pingDone and sniffDone flags and then posts message 1 to
 * resultHandler, whose handling calls sendResult and the listener's onTestEnd. Every history
 * lookup walks the whole history and keeps the last matching node.
 */
package com.ralverix.uistatesImpl;

import android.content.Context;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.VideoPlayer;
import com.ralverix.externInterfaces.chiba.ChibaClient;
import com.ralverix.externInterfaces.impl.FileCheckTask;
import com.ralverix.externInterfaces.impl.MetricsGetter;
import com.ralverix.externInterfaces.impl.PhoneLocation;
import com.ralverix.externInterfaces.impl.PingTask;
import com.ralverix.externInterfaces.impl.ServerInfo;
import com.ralverix.externInterfaces.impl.ServerTraceTask;
import com.ralverix.externInterfaces.impl.TrafficGetter;
import com.taldevio.AppConfig;
import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.lorsavan.adapter.kqimeter.CityLocator;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.upload.Logger;
import com.geo.address.lookup.AddressInfo;
import com.geo.address.lookup.AddressResolver;
import com.norvedor.util.DnsAndPingInfo;
import com.norvedor.util.TaskExecutor;
import com.norvedor.core.intercept.VideoDownloaderInterceptor;
import com.norvedor.metrics.VideoGeoUtils;
import com.norvedor.core.network.util.AppUidResolver;
import com.norvedor.core.network.util.PingHelper;
import com.norvedor.entity.IPInfo;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoDataForShow;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.videoplayers.VideoPlayerFactory;

import traceroute.TraceRouteInfo;

import java.util.Iterator;

public class VideoPlayPresenter {
    Context context;
    static final String TAG = VideoPlayPresenter.class.getName();
    ParseContext stateContext;
    VideoStateListener callback;
    /**
     * Music-stream volume recorded by muteAudio just before it sets the stream to 0; it stays 0
     * until muteAudio runs.
     */
    int originalVolume = 0;

    CityLocator cityLocator = new CityLocator();
    PingHelper pingHelper = new PingHelper();
    VideoPlayer videoPlayer;
    private DnsAndPingInfo pingInfo = null;
    TraceRouteInfo traceRoute;
    /**
     * Written by ServerPingTask on its own thread when not in advanced mode.
     */
    ServerTraceTask serverTask;
    /**
     * Volatile because other threads set these flags while startPingAfterPlay polls them; without
     * it the polling loop could keep reading a stale false.
     */
    volatile boolean pingDone = false;
    volatile boolean sniffDone = false;
    /**
     * Written by ServerPingTask in advanced mode from the profile; startPingAfterPlay treats null
     * or empty as nothing to wait for.
     */
    String serverAddress;

    /**
     * VideoResultHandler uses the no-argument Handler constructor, so this presenter must be built
     * on a thread that has a Looper, and message 1 is handled on that thread.
     */
    Handler resultHandler = new VideoResultHandler(this);

    public VideoPlayPresenter(ParseContext stateContext, VideoStateListener callback) {
        this.stateContext = stateContext;
        this.callback = callback;
        this.context = stateContext.getHost().getActivity();

    }


    /**
     * Peak speed comes from the raw info, while VMOS and bitrate come from a display copy made by
     * VideoDataForShow. The reported resolution is the width when the frame is taller than wide
     * and the width is positive, otherwise the height: 720x1280 gives 720, 1920x1080 gives 1080,
     * and a width of 0 falls back to the height.
     */
    void updateVideoMetrics(VideoInfo videoInfo) {
        callback.onPeekSpeed(videoInfo.getPeekDlSpeed());
        // display copy of the video info
        VideoDataForShow<VideoInfo> videoTransfer = new VideoDataForShow<VideoInfo>(videoInfo);
        VideoInfo shownInfo = videoTransfer.transfer();
        int resolution = 0;
        if (videoInfo.getHeight() > videoInfo.getWidth() && videoInfo.getWidth() > 0) {
            resolution = videoInfo.getWidth();
        } else {
            resolution = videoInfo.getHeight();
        }
        callback.onQualitySample(shownInfo.getVMOS(), shownInfo.getBitrate(), resolution);
    }

    private boolean isValidProfile(ParseRequest profileVideoInfo) {
        return true;
    }


    /**
     * For one of four known website names a PingTask is started against that site's fixed host,
     * and PostPlayPingCallback takes over from there. For any other name, including null, nothing
     * is pinged and the result is posted from here instead.
     */
    final void startPingAfterPlay(VideoInfo videoInfo) {
        // 在视频测试完成后再进行ping
        Log.i(TAG, "VideoPlayPresenter - _startPingAfterVideoPlay - 开始进行Ping m3u8的RTT");
        String url = null;
        String website = videoInfo.getWebsiteName();
        if (website != null && website.equals("youku")) {
            url = "http://pl.youku.com";
        } else if (website != null && website.equals("youtube")) {
            url = "https://www.youtube.com";
        } else if (website != null && website.equals("sohu")) {
            url = "http://hot.vrs.sohu.com";
        } else if (website != null && website.equals("migu"))
            url = "http://vod.gslb.cmvideo.cn";
        if (url == null) {
            // no known website to ping: wait until ping and sniffing are done
            if (!TestSettingPrefsActivity.isAdvancedTest() || this.serverAddress == null || serverAddress.equals("")) {
                pingDone = true;
                sniffDone = true;
            }
            // Blocks the calling thread with no timeout, checking every 200 ms; an interrupt is
            // only printed, so the two flags alone end the wait.
            while (true) {
                if (!(pingDone && sniffDone))
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                else
                    break;
            }
            // Message 1 is the only code VideoResultHandler acts on, and it expects the VideoInfo
            // in obj.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = videoInfo;
            resultHandler.sendMessage(msg);
            return;
        }
        PingTask pingTask = new PingTask();

        pingTask.start(new PostPlayPingCallback(this, videoInfo), url, 64);
    }


    /**
     * Does nothing when VideoGeoUtils finds no location. Otherwise index 0 is taken as latitude
     * and index 1 as longitude, and both are turned into strings for AddressResolver along with
     * the upper-cased carrier name.
     */
    final void startObtainingCityInfo(VideoInfo videoInfo) {
        Log.i(TAG, "VideoPlayPresenter - _startObtainingCityInfo - 开始获取城市相关信息");
        double latitude = 0.0;
        double longitude = 0.0;
        final double[] location = VideoGeoUtils.resolveLocation(videoInfo);
        if (location != null) {
            latitude = location[0];
            longitude = location[1];
            final AddressInfo add_info = AddressResolver.resolve(latitude + "", longitude + "",
                    getCarrierName());

            POVideo videoDB = new POVideo();
            VideoTransfer transferVideo = new VideoTransfer();
            videoDB = transferVideo.entityTranslate(videoInfo, videoDB);

            // The converted POVideo copy is used only for the venue check. At the venue, fixed
            // street, city and country values replace the resolved address; elsewhere a null
            // address leaves videoInfo's fields as they were.
            if (new PhoneLocation().isAtVenue(videoDB)) {
                videoInfo.setStreet("MWC2016(Barcelona) " + new PhoneLocation().getVenueName(videoDB));
                videoInfo.setCity("Barcelona");
                videoInfo.setCountry("Spain");

            } else {
                if (add_info != null) {
                    String street = add_info.street;
                    String city = add_info.city;
                    String province = add_info.province;
                    String country = add_info.country;

                    videoInfo.setStreet(street);
                    videoInfo.setCity(city);
                    videoInfo.setProvince(province);
                    videoInfo.setCountry(country);
                }
            }
            // Runs whenever a location was found, so the session city can be null if neither
            // branch set one.
            ChibaClient.getInstance().getSession().setCity(videoInfo.getCity());

            Log.i(TAG, "VideoTestProcess - onVideoActivityResult - 城市获取成功");
        }
    }

    /**
     * Copies the RTT, loss-rate, server-IP and TTL figures onto videoInfo and returns the same
     * object. getPingInfo substitutes a new DnsAndPingInfo when no ping state exists, so in that
     * case the copied values are those of a fresh instance.
     */
    final VideoInfo addPingInfo(VideoInfo videoInfo) {
        DnsAndPingInfo pingInfo = getPingInfo();
        if (pingInfo != null) {
            videoInfo.setPingNumBytesVideoServerAvgRTT(pingInfo.avgRtt);
            videoInfo.setNumBytesVideoServerIPs(pingInfo.serverIps);
            videoInfo.setPingLostRate(pingInfo.lostRate);
            videoInfo.setPingMaxRTT(pingInfo.maxRtt);
            videoInfo.setPingMinRTT(pingInfo.minRtt);
            videoInfo.setPingAvgTTL(pingInfo.avgTtl);
            videoInfo.setPingMaxTTL(pingInfo.maxTtl);
            videoInfo.setPingMinTTL(pingInfo.minTtl);

        } else {
            Logger.getInstance().log(TAG, "addPingInfo: Ping info is null");
        }

        return videoInfo;
    }

    /**
     * Null when the history has no TestStateView or its callback data is null; otherwise the
     * address of the ServerInfo stored there.
     */
    final String getServerIp() {

        ServerInfo serverInfo = findServerInfo();
        if (serverInfo != null)
            return serverInfo.getAddress();
        else
            return null;
    }

    /**
     * Queues ResultSendThread on the shared TaskExecutor, so the caller, such as
     * VideoResultHandler on its looper thread, does not wait for the send.
     */
    final void sendResult(VideoInfo videoInfo) {
        ResultSendThread sendTask = new ResultSendThread(this, "sendThread", videoInfo);
        TaskExecutor.getInstance().execute(sendTask);

    }


    /**
     * Records the current music-stream volume in originalVolume before setting the stream to 0.
     */
    private void muteAudio() {
        android.support.v4.app.FragmentActivity actv = stateContext.getHost().getActivity();
        AudioManager audio = (AudioManager) actv.getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Takes the saved state of the last PingUiState in the history, cast to DnsAndPingInfo. When
     * there is none, or it saved null, a new empty one is returned instead, so the result is never
     * null.
     */
    private DnsAndPingInfo getPingInfo() {
        DnsAndPingInfo pingInfo = null;
        Iterator<StateNode> iterator = stateContext.getStates();
        while (iterator.hasNext()) {
            StateNode node = iterator.next();
            if (node instanceof PingUiState) {
                PingUiState ping = (PingUiState) node;
                pingInfo = (DnsAndPingInfo) ping.getSavedState();
            }
        }
        if (pingInfo == null) {
            pingInfo = new DnsAndPingInfo();
        }

        return pingInfo;
    }

    /**
     * The last PingUiState's trace-route result, or a new empty TraceRouteInfo when there is none.
     * ServerPingTask uses it as the trace target.
     */
    final TraceRouteInfo getTraceRoute() {
        Iterator<StateNode> iterator = stateContext.getStates();
        TraceRouteInfo pingResult = null;
        while (iterator.hasNext()) {
            StateNode stateNode = iterator.next();
            if (stateNode instanceof PingUiState) {
                PingUiState state = (PingUiState) stateNode;
                pingResult = (TraceRouteInfo) state.getTraceRouteResult();
            }
        }
        if (pingResult == null) {
            pingResult = new TraceRouteInfo();
        }

        return pingResult;
    }

    /**
     * getState of the last TestStateView is the value given to its setCallbackData; the result is
     * null when no such node exists.
     */
    private ServerInfo findServerInfo() {
        Iterator<StateNode> iterator = stateContext.getStates();
        ServerInfo serverInfo = null;
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                serverInfo = (ServerInfo) stateWalk.getState();
            }
        }
        return serverInfo;
    }

    /**
     * The label passed to the ServerTraceTask that ServerPingTask creates; it comes from an empty
     * DnsAndPingInfo when no ping state exists.
     */
    final String getPingLabel() {
        DnsAndPingInfo pingInfo = getPingInfo();
        String pingLabel = null;
        if (pingInfo != null)
            pingLabel = pingInfo.getLabel();
        return pingLabel;
    }

    /**
     * Upper-cased for AddressResolver; a null operator name passes through as null.
     */
    private String getCarrierName() {
        String carrier = InfoCenter.getInstance().getOperatorName(context);
        if (carrier != null) {
            carrier = carrier.toUpperCase();
        }
        return carrier;
    }

    /**
     * Null when the history has no TestStateView or that node's holder was never filled.
     */
    private ParseRequest findProfile() {
        Iterator<StateNode> iterator = stateContext.getStates();
        ParseRequest profile = null;
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                profile = ((ProfileInfoHolder) stateWalk.getSavedState()).getProfile();
            }
        }
        return profile;
    }

    final String getProfileUrl() {
        Iterator<StateNode> iterator = stateContext.getStates();
        // Starting from an empty string means no TestStateView yields "", while a holder that was
        // never filled yields null.
        String url = "";
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                url = ((ProfileInfoHolder) stateWalk.getSavedState()).getUrl();
            }
        }
        return url;
    }

    final IPInfo getIpInfo() {
        Iterator<StateNode> iterator = stateContext.getStates();
        // The new IPInfo is the result only when the history has no TestStateView; a matching
        // node's holder replaces it even if its IP info is null.
        IPInfo ipInfo = new IPInfo();
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                ipInfo = ((ProfileInfoHolder) stateWalk.getSavedState()).getIpInfo();
            }
        }
        return ipInfo;
    }

    final int getProfileIndex() {
        Iterator<StateNode> iterator = stateContext.getStates();
        // 0 is returned when the history has no TestStateView.
        int profileIndex = 0;
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                profileIndex = ((ProfileInfoHolder) stateWalk.getSavedState()).getProfile().getIndex();
            }
        }
        return profileIndex;
    }

    /**
     * Finds the profile by the same history walk as findProfile; a missing profile is logged and
     * yields null.
     */
    public String getVideoServerAddress() {
        Iterator<StateNode> iterator = stateContext.getStates();
        ParseRequest profileVideoInfo = null;
        String videoServerAddress = null;
        while (iterator.hasNext()) {
            StateNode stateWalk = iterator.next();
            if (stateWalk instanceof TestStateView) {
                profileVideoInfo = ((ProfileInfoHolder) stateWalk.getSavedState()).getProfile();
            }
        }

        if (profileVideoInfo != null) {
            videoServerAddress = profileVideoInfo.getVideoServerAddress();
        } else {
            Log.e(TAG, "VideoPlayer Presenter - _getVideoServerAddress : profileVideoInfo is null");
        }

        return videoServerAddress;
    }

    public void startVideoTest() {
        ParseRequest profileVideoInfo = findProfile();


        // check whether the YouTube uid traffic can be read
        long uidRx = 0;
        String sourceType = profileVideoInfo.getSourceType();
        // The uid traffic check runs only in pro builds, only when the setting is on, and only
        // when the source type contains the site name, compared in lower case.
        if (sourceType != null && sourceType.toLowerCase().contains("youtube") && TestSettingPrefsActivity.isYoutubeTrafficCheck()) {
            if (AppConfig.isPro) {
                int youtubeUid = AppUidResolver.getUid(sourceType);
                uidRx = TrafficStats.getUidRxBytes(youtubeUid);

                // TrafficStats returns a negative value when it cannot count a uid's bytes; zero
                // is treated as unavailable too.
                if (uidRx <= 0) {// no permission to read the YouTube traffic stats
                    AppConfig.youtubeTrafficUnavailable = true;
                } else {
                    AppConfig.youtubeTrafficUnavailable = false;
                }
            }
        }

        if (isValidProfile(profileVideoInfo)) {
            View videoHolder = stateContext.getHost().getActivity().findViewById(R.id.help_text_holder);
            Logger.getInstance().log(TAG, "Profile To Be Played : " + profileVideoInfo);
            // Muting comes before the player is created, and the interceptor is attached to the
            // player before it starts.
            muteAudio();

            videoPlayer = new VideoPlayerFactory().create(profileVideoInfo.getSourceType(), profileVideoInfo.getVideoUrl(), stateContext.getHost().getActivity());

            VideoDownloaderInterceptor videoDownloaderInterceptor = new VideoDownloaderInterceptor();

            videoDownloaderInterceptor.attach(videoPlayer);
            videoDownloaderInterceptor.start();

            TrafficGetter trafficGetter = new TrafficGetter(callback);
            int uid = AppUidResolver.getUid(profileVideoInfo.getSourceType());
            trafficGetter.setUid(uid);
            MetricsGetter metricsGetter = new MetricsGetter(callback);
            // ServerPingTask runs on a plain thread at the same time as playback and writes
            // serverTask or serverAddress on this presenter.
            Thread thread = new Thread(new ServerPingTask(this, profileVideoInfo));
            thread.start();
            FileCheckTask fileCheckTask = new FileCheckTask(context);
            // getPingInfo returns a non-null object, so the metrics getter gets an empty one when
            // no ping state ran.
            metricsGetter.setPingInfo(getPingInfo());

            // Both listeners are set before play is called, and they share the same traffic getter
            // and file-check task.
            videoPlayer.setProgressListener(new PlayProgressListener(this,videoDownloaderInterceptor,trafficGetter,fileCheckTask,metricsGetter));
            videoPlayer.setResultListener(new PlayResultListener(this,trafficGetter,profileVideoInfo,fileCheckTask));

            videoPlayer.play(videoHolder, profileVideoInfo);

        } else {
            Log.i(TAG, "startVideoTest ProfileVideoInfo is not Valid");
        }
    }


    /**
     * Does nothing before startVideoTest has created a player or once the player reports that it
     * has finished.
     */
    public void stopVideoTest() {
        if (videoPlayer != null && !videoPlayer.isFinished()) {
            videoPlayer.stop();
        }
    }
}
