/*
 * Chooses a video source, quality and URL from the country code, app configuration and stored
 * preferences, wraps them in a ParseRequest and parses it through UiStateHandlerImpl, blocking the
 * caller until an answer comes back. call holds the presenter's lock while startParse runs and
 * then waits on it. ParseResultListener shares the fields result, payload, succeeded, retried,
 * failed and finished with this class. On success it stores the result and payload and calls
 * notifyAll; on the first failure it calls retryParse, which builds a new request and parses
 * again. call then adjusts youtube quality, sets finished and returns the request. extractRealUrl
 * turns that request and a payload into a playable address, keeping any playlist text for
 * getM3u8Content, and returns null once failed has been set.
 */
package com.ralverix.uistatesImpl.urlparse;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.uistatesImpl.StartState;
import com.ralverix.uistatesImpl.UiStateHandlerImpl;
import com.ralverix.uistatesImpl.ytplayer.ResolutionHelper;
import com.taldevio.AppConfig;
import com.taldevio.QualityMapper;
import com.taldevio.R;
import com.taldevio.new_ui.TestSettingPrefsActivity;
import com.taldevio.utils.VideoServerManager;
import com.lorsavan.info.InfoCenter;
import com.lorsavan.upload.Logger;
import com.norvedor.data.source.RegionList;
import com.norvedor.data.source.UrlProvider;
import com.norvedor.data.source.VideoSearcher;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.ui.dashtest.ScreenInfo;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import rx.functions.Func1;

public class UrlParsePresenter implements Func1<String, ParseRequest> {
    /**
     * Also used by ParseResultListener, so log lines from both classes share one tag.
     */
    static final String TAG = UrlParsePresenter.class.getName();
    private final ParseContext stateMachine;

    /**
     * Written by parseOneShot on every attempt and by the listener on success, so after a failed
     * retry it still holds the last request that was built.
     */
    ParseRequest result;
    /**
     * Set only by the listener on a successful parse; it stays null if every attempt fails.
     */
    Serializable payload;
    private final Context context;
    /**
     * Holds the country code given to call; retryParse and applyQuality both read it back as a
     * country code.
     */
    String url;
    /**
     * Set at the end of call; from then on the listener ignores every callback.
     */
    boolean finished = false;
    /**
     * Set by the listener on success; it is one of the two flags that end the wait loop in call.
     */
    boolean succeeded = false;
    /** A call retries a failed parse once; failed is set when the retry fails too. */
    boolean retried = false;
    boolean failed = false;
    /**
     * Filled by extractRealUrl for the "youku" and "migu" sources only; it stays null for the
     * other sources.
     */
    private String m3u8Content;


    public UrlParsePresenter(ParseContext stateMachine) {
        this.stateMachine = stateMachine;
        // The activity serves as the Context for every preference and string-resource lookup in
        // this class.
        context = stateMachine.getHost().getActivity();
    }

    /**
     * Only youtube requests are changed: their quality is recomputed by getDesiredQuality and
     * replaces whatever normalizeQuality set, so a request parsed as "http-uq" can come back as
     * "dash-1080", for example.
     */
    private ParseRequest applyQuality(ParseRequest result) {
        if (result.getSourceType().equals("youtube"))
            result.setQuality(getDesiredQuality(url));
        return result;
    }

    /**
     * Maps the stored quality preference to a quality token by case-insensitive substring match,
     * and the first test that matches wins. For "CN": "1080P" or "auto" gives "1080", 720 gives
     * "uq", 480 or 540 gives "hq". A value with 360 gives "hq" when the source preference contains
     * "tencent" and "sq" otherwise, and recommend type "2" forces "sq". Anything else gives "sq".
     * In the other branch, 540 has no case of its own, so "540P" falls through to "sq".
     */
    private String getVideoQuality(Context context, String countryCode) {
        String quality = "";
        if (countryCode.equals("CN")) {
            String videoQuality = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_video_quality_cn), "1080P");
            if (videoQuality.toLowerCase().contains("1080") || videoQuality.toLowerCase().contains("auto")) {
                quality = "1080";
            } else if (videoQuality.toLowerCase().contains("720")) {
                quality = "uq";
            } else if (videoQuality.toLowerCase().contains("480")) {
                quality = "hq";
            } else if (videoQuality.toLowerCase().contains("540")) {
                quality = "hq";
            } else if (videoQuality.toLowerCase().contains("360")) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_CN), "1").contains("tencent")) {
                    quality = "hq";
                } else {
                    quality = "sq";

                }
                if (AppSettings.getInstance().getRecommendType().equals("2"))
                    quality = "sq";
            } else {
                quality = "sq";
            }
        } else {
            String videoQuality = "";
            // When default quality is on, "default" matches none of the tests below, so the result
            // is "sq"; both of the other branches read the same preference key.
            if (TestSettingPrefsActivity.useDefaultQuality()){
                videoQuality = "default";
            }else  if (!AppConfig.enterpriseMode) {
                videoQuality = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_video_quality_cn), "1080P");
            } else {
                videoQuality = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_video_quality_cn), "1080P");
            }
            if (videoQuality.toLowerCase().contains("1080")) {
                quality = "1080";
            } else if (videoQuality.toLowerCase().contains("2k") || videoQuality.toLowerCase().contains("1440")) {
                quality = "1440";
            } else if (videoQuality.toLowerCase().contains("720")) {
                quality = "uq";
            } else if (videoQuality.toLowerCase().contains("480")) {
                quality = "480";
            } else if (videoQuality.toLowerCase().contains("360")) {
                quality = "hq";
            } else {
                quality = "sq";
            }
        }
        Log.i(TAG, "getVideoQualityFromConfig 定制测试版本，选择的播放清晰度按照配置文件中来，"
                + "选择国家码为：" + countryCode
                + " 测试的清晰度为：" + quality + "");

        return quality;
    }


    public static String substringFrom(String text, int start) {
        char[] updatedArray = null;
        if (text != null && text.length() >= start) {
            char[] oldArray = text.toCharArray();
            updatedArray = new char[oldArray.length - start];
            for (int i = 0; i < updatedArray.length; i++) {
                updatedArray[i] = oldArray[i + start];
            }
        } else {
            return null;
        }
        return String.copyValueOf(updatedArray);
    }


    /**
     * The result depends only on UrlProvider: a random URL is used when it is non-null and
     * contains "http", and a fixed youtube URL is used otherwise.
     */
    private String fetchYoutubeUrl(String countryCode, String sourceType, String quality) {
        String randomYoutubeUrl = new UrlProvider().getRandomYoutubeUrl();
        String url;
        if (randomYoutubeUrl == null || !randomYoutubeUrl.contains("http"))
            url = "https://www.youtube.com/watch?v=YPv9yKC76hE";
        else
            url = randomYoutubeUrl;
        return url;
    }

    // Lets the parse callback retry with the fallback source.
    static void retryParse(UrlParsePresenter presenter, String countryCode) {
        // The country code here is the presenter's url field, which the listener passes in.
        presenter.fallbackParse(countryCode);
    }


    /**
     * Runs one parse attempt: it builds the request, normalizes its quality, applies an optional
     * source override and an optional StartState URL, and optionally warms the server manager. It
     * then hands the request and a new listener to UiStateHandlerImpl.parse, and the outcome comes
     * back through that listener. On the first attempt all of this runs inside the synchronized
     * block in call.
     */
    private void parseOneShot(String countryCode, String fallbackSource) {
        Log.i(TAG, "oneShot - start 尝试开始选取和解析URL，CountryCode：" + countryCode);
        // Replaces the shared result, so a retry discards the request from the failed attempt.
        result = buildVideoInfo(countryCode);
        result = normalizeQuality(result);
        // The override is applied after normalizeQuality, so the quality was normalized for the
        // source that was first chosen; on the fallback retry "youku_hpd" becomes "youku" here.
        if (fallbackSource != null && !("").equals(fallbackSource))
            result.setSourceType(fallbackSource);
        // The StartState URL is used only when random video mode is off, so random mode keeps the
        // freshly chosen URL.
        if(TestSettingPrefsActivity.useStartStateUrl()&&!TestSettingPrefsActivity.isRandomVideoMode()){
            result = applyStateConfig(result);
        }
        // Each attempt gets a fresh listener; the presenter allows one retry per call.
        ParseResultListener listener = new ParseResultListener(this);
        if (TestSettingPrefsActivity.isServerProbeEnabled()) {
            VideoServerManager.getInstance().init(result);
            // Local sources get neither the backup server nor the pause below.
            if (!result.getSourceType().equals("local")) {
                VideoServerManager.getInstance().initBackupServer();
            }
            if (!result.getSourceType().equals("local")) {
                try {
                    // A two-second pause before parsing; an interrupt is only printed and parsing
                    // still goes ahead. On the first attempt this pause happens while call holds
                    // the presenter's lock.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i(TAG, "准备解析视频URL：" + result);
        UiStateHandlerImpl handler = new UiStateHandlerImpl();
        handler.parse(result, listener);
    }

    /**
     * Only youtube requests with a non-null quality change: "uq" stays "uq" and any other value
     * becomes "http-uq", so "dash-1080" becomes "http-uq". Requests from other sources and null
     * qualities pass through unchanged.
     */
    private ParseRequest normalizeQuality(ParseRequest result) {
        String sourceType = result.getSourceType();
        String desiredQuality = result.getQuality();
        if (sourceType.equals("youtube") && desiredQuality != null && desiredQuality.equals("uq"))
            result.setQuality("uq");
        else if (sourceType.equals("youtube") && desiredQuality != null && !desiredQuality.equals("uq")) {
            result.setQuality("http-uq");
        }
        return result;
    }

    /**
     * Resolves a URL in up to three stages. In enterprise or probe mode, the recommend URL wins
     * when its recommend type matches a keyword in it and the run mode is IBS or PROBE, for
     * example type "3" with a URL containing "qq". Next, enterprise mode outside PROBE may take
     * the URL from preferences. Failing both, a search result is used for non-youtube sources and
     * a region list entry for youtube, each with a fixed fallback URL.
     */
    private String resolveVideoUrl(String countryCode, String sourceType, String quality) {
        String url = "";
        if(AppConfig.enterpriseMode || AppConfig.isProbe){
            String recType =AppSettings.getInstance().getRecommendType();
            String recUrl = AppSettings.getInstance().getRecommendUrl();
            if(((recType.equals("6") && recUrl.toLowerCase().contains("youku") ) ||
                    (recType.equals("2") && recUrl.toLowerCase().contains("iqiyi") ) ||
                    (recType.equals("3") && recUrl.toLowerCase().contains("qq") ) ||
                    (recType.equals("1") && recUrl.toLowerCase().contains("youku") ) ||
                    (recType.equals("7") && recUrl.toLowerCase().contains("mp4") ) ||
                    (recType.equals("5") && recUrl.toLowerCase().contains("http") ) ||
                    (recType.equals("8") && recUrl.toLowerCase().contains("inke") ) ||
                    ((recType.equals("4") || recType.equals("9"))&& recUrl.toLowerCase().contains("youtube") )) && (AppSettings.getInstance().getRunMode().equals("IBS") || AppSettings.getInstance().getRunMode().equals("PROBE"))){
                return AppSettings.getInstance().getRecommendUrl();
            }
            if(!AppSettings.getInstance().getRunMode().equals("PROBE")&&AppConfig.enterpriseMode){
                // For a local source the stored custom URL preference is returned as is, without
                // the region check below.
                if(sourceType.equals("local")){
                    return PreferenceManager.getDefaultSharedPreferences(context).
                            getString(context.getString(R.string.pref_key_source_url_youku),"http://v.youku.com/v_show/id_XMTU3OTQzMjQ0NA.html");
                }
                String urlFromSetting = "";
                if(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_CN), "random").equals("custom")) {
                    urlFromSetting = PreferenceManager.getDefaultSharedPreferences(context).
                            getString(context.getString(R.string.pref_key_source_url_youku),"http://v.youku.com/v_show/id_XMTM5NTIyNDczNg==.html");
                }else if(!PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_CN), "random").equals("random") && !PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_CN), "random").equals("custom")) {
                    // Any source preference other than "random" or "custom" is itself used as the
                    // URL.
                    urlFromSetting = PreferenceManager.getDefaultSharedPreferences(context).
                            getString(context.getString(R.string.pref_key_source_CN),"http://v.youku.com/v_show/id_XMTM5NTIyNDczNg==.html");
                }
                // A URL from settings is accepted only when it fits the region: a non-youtube URL
                // for "CN", or a youtube URL for any other country. Otherwise the search below
                // runs.
                if(!urlFromSetting.equals("")&&((countryCode.equals("CN")&&!urlFromSetting.contains("youtube"))||(!countryCode.equals("CN")&&urlFromSetting.contains("youtube"))))
                {
                    url = urlFromSetting;
                    return url;
                }

            }
        }
        // A null source type takes the youtube branch.
        if (sourceType != null && !(sourceType.equals("youtube"))) {
            VideoSearcher searcher = new VideoSearcher(context);
            ArrayList<ParseRequest> recommendResults;
            // Each listed source passes its own third argument to search; any other source,
            // including "youku" and "inke", passes 5.
            if (sourceType.equals("iqiyi"))
                recommendResults = searcher.search(quality, 1, 1);
            else if (sourceType.equals("tencent"))
                recommendResults = searcher.search(quality, 1, 2);
            else if (sourceType.equals("youku_hpd"))
                recommendResults = searcher.search(quality, 1, 0);
            else if (sourceType.equals("migu")) {
                recommendResults = searcher.search(quality, 1, 6);
            } else
                recommendResults = searcher.search(quality, 1, 5);
            // An empty result list gives one fixed fallback URL, and a first result with a null
            // URL gives another.
            if (recommendResults.size() > 0) {
                ParseRequest bestRecommendResult = recommendResults.get(0);
                if (bestRecommendResult.getUrl() == null)
                    url = "http://v.youku.com/v_show/id_XMTQyMTQ2NjEwOA.html";
                else
                    url = bestRecommendResult.getUrl();
            } else
                url = "http://v.youku.com/v_show/id_XMTI5Njc3MDE4OA.html";
        } else {
            RegionList regionList = new RegionList(context);
            ArrayList<String> regionSpecificVideos = regionList.getVideoUrls(quality, 1, countryCode);
            // A null or empty region list falls back to a fixed youtube URL.
            if (regionSpecificVideos != null && regionSpecificVideos.size() >= 1) {
                url = regionSpecificVideos.get(0);
            } else
                url = "https://www.youtube.com/watch?v=bqNL3UVcckU";

        }
        return url;
    }


    private void startParse(String countryCode) {
        // The first attempt passes no source override.
        parseOneShot(countryCode, null);
    }

    /**
     * Replaces the URL with the one saved by the StartState, found by scanning all states; if
     * there are several, the last one wins. The source type is then inferred from that URL:
     * "youku" gives "youku_hpd" or "youku" depending on the hpd setting, "youtube" gives
     * "youtube", and anything else gives "local". A null or empty saved URL leaves the request
     * unchanged.
     */
    private ParseRequest applyStateConfig(ParseRequest result) {
        if(TestSettingPrefsActivity.useStartStateUrl()){
            Iterator<StateNode> iterator = stateMachine.getStates();
            ParseRequest memoto = null;
            while (iterator.hasNext()) {
                StateNode node = iterator.next();
                if (node instanceof StartState) {
                    memoto = (ParseRequest) node.getSavedState();
                }
            }
            if(memoto!=null&&memoto.getUrl()!=null&&!memoto.getUrl().isEmpty())
            {
                result.setUrl(memoto.getUrl());
                if (memoto.getUrl().contains("youku")) {
                    if(TestSettingPrefsActivity.isYoukuHpdEnabled())
                        result.setSourceType("youku_hpd");
                    else
                        result.setSourceType("youku");
                } else if (memoto.getUrl().contains("youtube")) {
                    result.setSourceType("youtube");
                } else {
                    result.setSourceType("local");
                    // For a local URL, the title and duration are copied only together, and only
                    // when the title is non-null and the duration is non-zero.
                    if(memoto.getTitle()!=null&&memoto.getDuration()!=0){
                        result.setDuration(memoto.getDuration());
                        result.setTitle(memoto.getTitle());
                    }

                }
            }
        }

        return result;
    }


    /**
     * When the condition below holds, the retry uses the "youku" source. Otherwise the whole
     * selection restarts from scratch.
     */
    private void fallbackParse(String countryCode) {
        if (result.getSourceType() != null && !AppConfig.enterpriseMode && TestSettingPrefsActivity.isYoukuHpdEnabled() && countryCode.equals("CN")) {
            Log.i(TAG, "youku hpd解析失败，尝试使用youku hls测试");
            // buildVideoInfo runs again, so the URL and quality are chosen afresh and only the
            // source type is forced to "youku". retried stays true, so a failure of this attempt
            // sets failed.
            parseOneShot(countryCode, "youku");
        } else
            startParse(countryCode);
    }

    /**
     * Reads the redirect target without following it and returns null when the response has no
     * Location header. Only a connect timeout of 5000 ms is set; reading the header field sends
     * the request, and the connection is released in finally even if that throws.
     */
    private String getRedirectLocation(String urlString) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(5 * 1000);
        try {
            return conn.getHeaderField("Location");
        } finally {
            conn.disconnect();
        }
    }

    private Map<String, String> parseM3u8(String m3u8Content) {
        Map<String, String> m3u8Map = new HashMap<String, String>();
        if (m3u8Content != null) {
            String[] m3u8Array = m3u8Content.split("\n");

            for (String line : m3u8Array) {
                if (line.contains("http://")) {
                    if (!m3u8Map.containsKey("firstSegUrl")) {
                        m3u8Map.put("firstSegUrl", line);
                        break;
                    }
                }
            }
            // The full playlist text is stored even when no segment line was found.
            m3u8Map.put("m3u8Content", m3u8Content);
        }
        return m3u8Map;
    }

    /**
     * Decides the quality from the file name alone: "54.mp4" or "55.mp4" gives "hq", "56.mp4"
     * gives "uq", and any other URL gives "1080".
     */
    private String getMiguQuality(String url) {
        String quality = "1080";
        if (url.contains("54.mp4") || url.contains("55.mp4"))
            quality = "hq";
        else if (url.contains("56.mp4")) {
            quality = "uq";
        }
        return quality;
    }

    /**
     * Picks the source in a fixed order. "local" comes first under the enterprise or probe
     * conditions; any country other than "CN" gets "youtube". In consumer builds for "CN" it is
     * random mode "inke", then "youku_hpd" if enabled, otherwise "youku". Enterprise "CN" maps
     * recommend types 6, 2, 8, 3, 1 and 7 and then the source index preference. For example,
     * recommend type "4" with index "2" gives "tencent".
     */
    private String getSourceType(String countryCode) {
        String sourceType = "";
        if((AppConfig.enterpriseMode || AppConfig.isProbe) && ((PreferenceManager.getDefaultSharedPreferences(context).
                        getString(context.getString(R.string.pref_key_source_index), "0").equals("4")&&!AppSettings.getInstance().getRunMode().equals("PROBE")&&!AppSettings.getInstance().getRunMode().equals("IBS")) ||
                (AppSettings.getInstance().getRecommendType().equals("5")&&(AppSettings.getInstance().getRunMode().equals("PROBE")||AppSettings.getInstance().getRunMode().equals("IBS"))))){
            return "local";
        }
        if (!countryCode.equals("CN"))
            return "youtube";
        if (!(AppConfig.enterpriseMode || AppConfig.isProbe)) {
            if (TestSettingPrefsActivity.isRandomVideoMode())
                return "inke";
            if ((TestSettingPrefsActivity.isYoukuHpdEnabled()))
                return "youku_hpd";
            return "youku";
        }
        if(AppSettings.getInstance().getRecommendType().equals("6")){
            return "youku";
        }
        if(AppSettings.getInstance().getRecommendType().equals("2")){
            return "iqiyi";
        }
        if(AppSettings.getInstance().getRecommendType().equals("8")){
            return "inke";
        }
        if(AppSettings.getInstance().getRecommendType().equals("3")){
            return "tencent";
        }
        if(AppSettings.getInstance().getRecommendType().equals("1")){
            return "youku_hpd";
        }
        if(AppSettings.getInstance().getRecommendType().equals("7")){
            return "migu";
        }

        // The index preference is read again for each test; a missing value defaults to "0", which
        // gives "youku_hpd", and an unlisted value gives "youku".
        if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("0"))
            sourceType = "youku_hpd";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("1"))
            sourceType = "iqiyi";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("6"))
            sourceType = "migu";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("2"))
            sourceType = "tencent";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("9"))
            sourceType = "6Rooms";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("10"))
            sourceType = "douyu";
        else if (PreferenceManager
                .getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_source_index), "0").equals("7"))
            sourceType = "inke";
        else
            sourceType = "youku";
        return sourceType;
    }

    /**
     * Starts from the quality saved by the last StartState and returns null, after logging, when
     * there is none. Custom test mode replaces it with the configured quality. Screen size and SDK
     * level then lower or reshape it, and every non-"CN" result gets a "dash-" form unless it is
     * "uq".
     */
    private String getDesiredQuality(String countryCode) {

        String desiredQuality = null;
        Iterator<StateNode> iterator = stateMachine.getStates();
        ParseRequest memoto = null;
        while (iterator.hasNext()) {
            StateNode node = iterator.next();
            if (node instanceof StartState) {
                memoto = (ParseRequest) node.getSavedState();
            }
        }
        if (memoto == null)
            Logger.getInstance().log(TAG, "State Transit Error, cannot get Memoto from StartState");
        else {
            desiredQuality = memoto.getQuality();
            // If fixedVideoMode is on without customTestMode, the StartState quality is kept
            // unchanged.
            if(AppConfig.customTestMode && !AppConfig.fixedVideoMode){
                desiredQuality = getVideoQuality(context,countryCode);
            }else if(AppConfig.customTestMode && AppConfig.fixedVideoMode){

                desiredQuality = QualityMapper.toQuality(AppSettings.getInstance().getQualityLevel());
            }
            // A screen resolution of zero or less skips the 1080 checks, because they require
            // screenRes > 0.
            int screenRes = ScreenInfo.getScreenResolution(context);
            int sdkVersion = Build.VERSION.SDK_INT;
            // Example: "CN", quality "1080" and a screen resolution of 720 give "uq".
            if (countryCode.equals("CN") && desiredQuality.contains("1080") && screenRes < 1080 && screenRes > 0) {
                Log.i(TAG, "UrlParsePresenter _getDesiredQuality screen resolution is too low, test hls-uq, screeRes:"
                        + screenRes);
                desiredQuality = "uq";

            } else if (!countryCode.equals("CN")) {
                // Below SDK 19 any quality becomes "uq", before the screen is considered.
                if (sdkVersion < 19) {
                    Log.i(TAG, "UrlParsePresenter _getDesiredQuality sdkver: " + sdkVersion + " is too low, test uq youtube");
                    desiredQuality = "uq";
                } else if (desiredQuality.contains("1080") && screenRes < 1080 && screenRes > 0) {
                    Log.i(TAG, "UrlParsePresenter _getDesiredQuality screenRes:" + screenRes + ", cannot test 1080, test youTube dash-uq");
                    desiredQuality = "dash-uq";
                }else if (desiredQuality.contains("1440")) {
                    // A manufacturer containing "huawei" keeps "dash-1440" whatever the screen
                    // size.
                    String manufacturer = InfoCenter.getInstance().buildDeviceInfo().getManufacturer();
                    if (manufacturer != null && manufacturer.toLowerCase().contains("huawei"))
                        return "dash-1440";
                    if (screenRes < 1440 && screenRes >= 1080) {
                        Log.i(TAG, "UrlParsePresenter _getDesiredQuality screenRes:" + screenRes
                                + ", cannot test 1440, test youTube dash-1080");
                        return "dash-1080";
                    }
                    if (screenRes < 1080 && screenRes >= 720) {
                        Log.i(TAG, "UrlParsePresenter _getDesiredQuality screenRes:" + screenRes
                                + ", cannot test 1440, test youTube dash-720");
                        return "dash-720";
                    }
                    // This test has no lower bound, so a resolution of zero or less also gives
                    // "uq" here.
                    if (screenRes < 720) {
                        Log.i(TAG, "UrlParsePresenter _getDesiredQuality screenRes:" + screenRes
                                + ", cannot test 1440, test youTube uq");
                        return "uq";
                    }
                    desiredQuality = "dash-" + desiredQuality;
                }
                else {
                    // For example, "hq" becomes "dash-hq" and "uq" becomes "dash-uq".
                    desiredQuality = "dash-" + desiredQuality;
                }
            }
        }

        return desiredQuality;
    }

    /**
     * Quality is computed first and source second, and then the URL is chosen. Fixed video mode
     * uses a fixed URL. Random mode with youtube takes a random URL, which enterprise IBS or PROBE
     * runs with recommend type "9" swap for the recommend URL. Everything else goes through
     * resolveVideoUrl. Migu quality is then re-derived from the chosen URL.
     */
    private ParseRequest buildVideoInfo(String countryCode) {
        String quality = getDesiredQuality(countryCode);
        String sourceType = getSourceType(countryCode);
        String url;
        if(AppConfig.fixedVideoMode)
            url = "https://www.youtube.com/watch?v=RYpSq_heeFw";
         else if ((TestSettingPrefsActivity.isRandomVideoMode() && sourceType != null && sourceType.equals("youtube"))) {
            url = fetchYoutubeUrl(countryCode, sourceType, quality);
           if(AppConfig.enterpriseMode && AppSettings.getInstance().getRecommendType().equals("9")&& (AppSettings.getInstance().getRunMode().equals("IBS") || AppSettings.getInstance().getRunMode().equals("PROBE"))){
               url = AppSettings.getInstance().getRecommendUrl();
           }
        } else {
            url = resolveVideoUrl(countryCode, sourceType, quality);
        }

        if (sourceType.equals("migu"))
            quality = getMiguQuality(url);
        ParseRequest buildVideoInfoResult = new ParseRequest();
        buildVideoInfoResult.setSourceType(sourceType);
        buildVideoInfoResult.setQuality(quality);
        buildVideoInfoResult.setUrl(url);
        // This override and the one below require opposite values of useDefaultQuality, so at most
        // one of them runs; a null lookup leaves the URL, duration and title as they were.
        if(TestSettingPrefsActivity.useDefaultQuality()&&!countryCode.equals("CN") && AppConfig.customTestMode){
            RegionList regionList = new RegionList(context);
            ParseRequest resultInfo = regionList.findVideo(ResolutionHelper.isVp9Supported(),buildVideoInfoResult.getUrl());
            if(resultInfo !=null) {
                buildVideoInfoResult.setUrl(resultInfo.getUrl());
                buildVideoInfoResult.setDuration(resultInfo.getDuration());
                buildVideoInfoResult.setTitle(resultInfo.getTitle());
            }
        }
        // Applies only to youtube sources in consumer builds with region videos enabled, looking
        // the video up by quality and country.
        if (!AppConfig.enterpriseMode && TestSettingPrefsActivity.isRegionVideoEnabled() && (sourceType == null || !sourceType.contains("youku")) && sourceType != null && sourceType.contains("youtube") && !TestSettingPrefsActivity.useDefaultQuality()) {
            RegionList regionList = new RegionList(context);
            ParseRequest resultInfo = regionList.findVideo(quality, countryCode);
            if(resultInfo !=null) {
                buildVideoInfoResult.setUrl(resultInfo.getUrl());
                buildVideoInfoResult.setDuration(resultInfo.getDuration());
                buildVideoInfoResult.setTitle(resultInfo.getTitle());
            }
        }
        return buildVideoInfoResult;
    }

    public ParseRequest getResult() {
        return result;
    }


    /**
     * Starts parsing and blocks until the parse callback reports success, or a failure after its
     * one retry.
     */
    @Override
    public ParseRequest call(String countryCode) {
        // Store the country code before parsing, because a retry triggered from the listener reads
        // it from this field.
        url = countryCode;
        // Waits for the listener's notifyAll after a success, or after the retry has failed too;
        // parsing starts under the lock, so an early answer is not missed. On interrupt it
        // continues with whatever result holds.
        synchronized (this) {
            try {
                startParse(countryCode);
                while (!succeeded && !failed) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If the parse failed, result is the request from the retry attempt rather than null, so
        // callers must check extractRealUrl or the failed flag.
        result = applyQuality(result);
        // From here on, callbacks that arrive for this presenter are ignored by the listener.
        finished = true;
        return result;
    }

    /**
     * The payload must be a String for "youku" and "migu". realUrl stays "" when the "migu" or
     * "youku_hpd" request throws. Null when the parse failed after its retry.
     */
    public String extractRealUrl(ParseRequest request, Serializable payload) {
        if (failed) return null;
        String realUrl = "";
        if (request.getSourceType().equals("youku")) {
            Map<String, String> m3u8Map = parseM3u8((String) payload);
            realUrl = m3u8Map.get("firstSegUrl");
            m3u8Content = m3u8Map.get("m3u8Content");
            if (realUrl == null)
                realUrl = "http://k.youku.com";
        } else if (request.getSourceType().equals("migu")) {
            // The payload is kept as the playlist text before the request; the HTTP GET is only
            // used to learn the final target host.
            m3u8Content = (String) payload;
            String migURL = request.getVideoUrl();
            HttpClient httpclient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(migURL);
            try {
                httpclient.execute(httpGet, localContext);
                HttpHost target = (HttpHost) localContext.getAttribute(
                        "http.target_host");
                realUrl = "http://" + substringFrom(target.toString(), 7);
                // The request URL is rebuilt from the target host plus the video URL from
                // character 26 onward.
                request.setUrl(target.toString() + substringFrom(request.getVideoUrl(), 26));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // When HttpClient instance is no longer needed,
                // shut down the connection manager to ensure
                // immediate deallocation of all system resources
                httpclient.getConnectionManager().shutdown();
            }
        } else if (request.getSourceType().equals("youku_hpd")) {
            String url = request.getVideoUrl();
            try {
                // The redirect target replaces the video URL; when there is no Location header,
                // both realUrl and the video URL become null.
                realUrl = getRedirectLocation(url);
                request.setVideoUrl(realUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other source uses the parsed video URL as it is.
            realUrl = request.getVideoUrl();
        }
        return realUrl;
    }


    public Serializable getPayload() {
        return payload;
    }

    public String getM3u8Content() {
        return m3u8Content;
    }
}
