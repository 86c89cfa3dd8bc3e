/*
 * Parses a page URL through the app-wide site parser using numbered quality levels. parse maps the
 * request quality to a site key and sets qualityLevel, then queues IqiyiHlsParseThread and starts
 * a two-minute timer. The thread fetches JSON with fetchJson, which reads qualityLevel, and picks
 * an m3u8 URL with findSegmentUrl. Unless skip-ad is on, it downloads the playlist with
 * checkM3u8Valid, which writes downloadTimeMs and m3u8Content for the thread to copy into the
 * request. The size comes from a fixed table and the duration from the JSON. All this state is per
 * instance and shared by every parse on it.
 */
package com.norvedor.parser;

import android.util.Log;

import com.taldevio.AppConfig;
import com.taldevio.MainApplication;

import java.io.IOException;
import java.io.InputStreamReader;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.util.TaskExecutor;
import com.norvedor.ui.model.ParseRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IqiyiHlsUrlParser implements UrlParser {

    static final String TAG = IqiyiHlsUrlParser.class.getName();
    /**
     * Set by checkM3u8Valid after a download with a response body, and copied into the request by
     * IqiyiHlsParseThread.
     */
    int downloadTimeMs;
    /**
     * The playlist text from the last checkM3u8Valid download on this instance; the parse thread
     * passes it with result 4.
     */
    String m3u8Content = null;
    /**
     * Passed to the site parser by fetchJson. mapQuality overwrites it only for known codes, so
     * otherwise it keeps its last value, starting at 6.
     */
    private int qualityLevel = 6;

    String sizeByVideoId(String quality, String videoId) {

        // Returns a fixed size string chosen by which of four ID substrings the page URL contains
        // and by the mapped quality, which must be 1080, 720, hd or sd. Any other URL or quality
        // gives "0", and the IDs are tried in the order shown.
        String result = "0";
        if (videoId.contains("v_19rrl9cr5s")) {
            if (quality.equals("1080")) {
                result = "2342081280";
            } else if (quality.equals("720")) {
                result = "1218488320";
            } else if (quality.equals("hd")) {
                result = "678621440";
            } else if (quality.equals("sd")) {
                result = "327747840";
            }
        } else if (videoId.contains("v_19rrlabtbg")) {
            if (quality.equals("1080")) {
                result = "1658521088";
            } else if (quality.equals("720")) {
                result = "883298304";
            } else if (quality.equals("hd")) {
                result = "495979008";
            } else if (quality.equals("sd")) {
                result = "240102912";
            }
        } else if (videoId.contains("v_19rrlaflcs")) {
            if (quality.equals("1080")) {
                result = "1843065600";
            } else if (quality.equals("720")) {
                result = "957769344";
            } else if (quality.equals("hd")) {
                result = "532927104";
            } else if (quality.equals("sd")) {
                result = "256779648";
            }
        } else if (videoId.contains("v_19rroc615w")) {
            if (quality.equals("1080")) {
                result = "1025729280";
            } else if (quality.equals("720")) {
                result = "517168640";
            } else if (quality.equals("hd")) {
                result = "207969280";
            } else if (quality.equals("sd")) {
                result = "144270080";
            }
        }
        return result;
    }

    /**
     * Extract video url
     *
     * @param source      source name
     * @param resultOfGet json
     * @param quality     quality level
     * @return url
     */
    final String findSegmentUrl(String source, String resultOfGet, String quality) {

        // Scans files for a quality that contains both m3u8 and the mapped quality, and takes the
        // furl of that file's first seg entry. If several files match, the last one wins. Because
        // this is a substring test, sd matches any quality text containing sd. A parse error or a
        // missing field yields null.
        String originUrl = null;

        try {
            Gson parser = new Gson();
            JsonObject obj = parser.fromJson(resultOfGet, JsonObject.class);

            JsonArray files = obj.get("files").getAsJsonArray();
            for (JsonElement file : files) {
                String fileQuality = file.getAsJsonObject().get("quality").getAsString();
                if (fileQuality != null) {
                    if (fileQuality.toLowerCase().contains("m3u8") && fileQuality.toLowerCase().contains(quality)) {
                        JsonArray keyJsonArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                        JsonObject key = keyJsonArray.get(0).getAsJsonObject();
                        originUrl = key.get("furl").getAsString();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            originUrl = null;
        }

        return originUrl;
    }

    /**
     * Get video time length, answer unit is milliseconds
     *
     * @param resultOfGet json
     * @return int
     */
    final int getDurationMs(String resultOfGet) {
        // Ignores the requested quality and uses the seconds of the first seg of the last m3u8
        // file, so 2700 seconds becomes 2700000 ms. Zero, negative, missing or unparsable values
        // give 0, and the parse thread then keeps the request's existing duration.
        int video_duration = 0;
        try {
            Gson parser = new Gson();
            JsonObject obj = parser.fromJson(resultOfGet, JsonObject.class);

            JsonArray files = obj.get("files").getAsJsonArray();

            for (JsonElement file : files) {
                String fileQuality = file.getAsJsonObject().get("quality").getAsString();
                if (fileQuality != null) {
                    if (fileQuality.toLowerCase().contains("m3u8")) {
                        JsonArray keyJsonArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                        JsonObject key = keyJsonArray.get(0).getAsJsonObject();
                        video_duration = key.get("seconds").getAsInt();
                    }
                }
            }
            if (video_duration <= 0) {
                Log.i(TAG, "error: _getVideoDuration video duration is :" + video_duration + "seconds");
                video_duration = 0;
            } else {
                video_duration = video_duration * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            video_duration = 0;
        }
        return video_duration;
    }

    /**
     * Check item url alive
     *
     * @param url .m3u8 format
     * @return bool
     */

    final boolean checkM3u8Valid(String url) {
        // Downloads the playlist with 8-second connect and read timeouts, stores its text and
        // elapsed time in the shared fields, and accepts it when the text contains http. A missing
        // body or an IOException gives false. A null URL throws from the HttpGet constructor
        // instead, which the parse thread reports as 3.
        boolean result = false;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);   // 连接时间
        HttpConnectionParams.setSoTimeout(httpParams, 8000);   // 通信时间

        HttpGet httpGet = new HttpGet(url);
        // The longer cookie is sent only when the AppConfig flag is set and the lowercased URL
        // contains the site marker; every other case sends the short one.
        if (AppConfig.useVendorCookie) {
            if (url.toLowerCase().contains("iqiyi")) {
                httpGet.setHeader("Cookie", "r=1234;vender=SV-QI;is4Ana=no");
            } else {
                httpGet.setHeader("Cookie", "r=1234");
            }
        } else {
            httpGet.setHeader("Cookie", "r=1234");
        }

        String content = "";
        try {
            long start = System.currentTimeMillis();
            Log.i(TAG, "m3u8 start download");
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                char[] buffer = new char[102400];
                InputStreamReader inputStream = new InputStreamReader(entity.getContent(), "utf-8");
                int read = 0;
                String line;
                // Chunks are up to 102400 characters. Reading stops at the first chunk containing
                // "ENDLIST", so later bytes are not read.
                while ((read = inputStream.read(buffer)) > 0) {
                    line = new String(buffer, 0, read);
                    content += line;
                    if (line.contains("ENDLIST")) {
                        break;
                    } else {
                        Log.i(TAG, "m3u8 line: " + content);
                    }
                }
                // Because of the early break, the time covers the request and the reading up to
                // ENDLIST, not necessarily the whole body.
                downloadTimeMs = (int) (System.currentTimeMillis() - start);
                Log.i(TAG, "m3u8 finish download");

                m3u8Content = content;
                inputStream.close();

                // Only the presence of http anywhere in the text decides validity; the segment
                // lines are not parsed.
                if (content.contains("http")) {
                    result = true;
                } else {
                    result = false;
                    Logger.getInstance().log(TAG, "IqiyiUrlParserHLS - _checkUrlValid 这个地址不包含有效的Http视频源:" +
                            url + " -- " + content);
                }
            }
        } catch (IOException e) {
            Logger.getInstance().logError(TAG, "IqiyiUrlParserHLS - _checkUrlValid failed", e);
            result = false;
        } finally {
            httpGet.abort();
        }
        return result;
    }

    /**
     * Sets both the site key and qualityLevel: sq gives sd and 2, hq gives hd and 3, uq gives 720
     * and 5, and 1080 or hdverify give 1080 and 6. Other codes return null and leave qualityLevel
     * unchanged.
     */
    private String mapQuality(String qualityStr) {

        String siteQuality = null;

        if (qualityStr == null)
            return siteQuality;
        switch (qualityStr) {
            case "sq":
                qualityLevel = 2;
                siteQuality = "sd";
                break;
            case "hq":
                qualityLevel = 3;
                siteQuality = "hd";
                break;
            case "uq":
                // 720P
                qualityLevel = 5;
                siteQuality = "720";
                break;
            case "1080":
            case "hdverify":
                // 1080P
                qualityLevel = 6;
                siteQuality = "1080";
                break;
            default:
                break;

        }
        return siteQuality;
    }

    /**
     * Creates the app-wide site parser on first use, then passes the page URL, a fixed desktop
     * browser user agent and the current qualityLevel. It must run after mapQuality, which parse
     * ensures by mapping before the task is queued.
     */
    protected String fetchJson(String url) {
        MainApplication myApplication = MainApplication.getInstance();
        if (myApplication.siteParser == null) {
            myApplication.initSiteParser();
        }

        return myApplication.siteParser.parse(url, "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 3.5.30729; FDM)", qualityLevel);
    }

    @Override
    public void parse(final ParseRequest request, final ParseCallback callback) {

        final String url = request.getUrl();
        // Mapping here also sets qualityLevel, which the queued task later reads through
        // fetchJson.
        final String quality = mapQuality(request.getQuality());

        // Result 2 is reported on the caller's thread. Otherwise a parse task and a separate
        // two-minute timer thread both start; the timer calls back only if the parse has not.
        if (quality == null || url == null || quality.equals("")) {
            callback.onResult(2, null, null);
            return;
        }

        IqiyiHlsParseThread t = new IqiyiHlsParseThread(this, "Thread - IqiyiUrlParserHLS - parseUrl", url, quality, request, callback);
        TaskExecutor.getInstance().execute(t);

        // 启动内部定时器
        IqiyiHlsTimeoutThread thread = new IqiyiHlsTimeoutThread(this, callback, request, t);
        // The timer registers itself with the task in its constructor; if the task has already
        // answered, the timer sees that flag and returns at once.
        thread.start();

    }
}
