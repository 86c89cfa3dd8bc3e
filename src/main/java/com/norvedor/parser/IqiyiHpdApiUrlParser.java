/*
 * Parses a page URL through the app-wide site parser using HPD API formats. parse maps the request
 * quality to a format name (flv, mp4, hd2 or hd3) and a numeric code, queues
 * IqiyiHpdApiParseThread and starts a two-minute timer. The thread fetches JSON with fetchJson,
 * which reads that code, and then takes the URL, size and duration from the files entry whose
 * quality equals the key that mapQualityToKey derives. qualityCode is instance state, written on
 * the caller's thread and read on the worker.
 */
package com.norvedor.parser;

import com.taldevio.MainApplication;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.util.TaskExecutor;
import com.norvedor.ui.model.ParseRequest;

public class IqiyiHpdApiUrlParser implements UrlParser {

    static final String TAG = IqiyiHpdApiUrlParser.class.getName();
    /**
     * Starts at 6 and keeps its last value when mapQuality meets an unknown code.
     */
    private int qualityCode = 6;

    public IqiyiHpdApiUrlParser() {
    }

    /**
     * Called from HPD Api mode
     *
     * @param resultOfGet
     * @param quality
     * @return file size
     */
    String getFileSize(String resultOfGet, String quality) {
        // Finds the first file whose lowercased quality equals the key (for example, hd3 maps to
        // 1080p) and returns the size of its first seg as a decimal string. No match or any parse
        // error gives "0".
        quality = mapQualityToKey(quality);
        String fileSizeStr = "0";
        try {
            Gson parser = new Gson();
            JsonObject obj = parser.fromJson(resultOfGet, JsonObject.class);

            JsonArray files = obj.get("files").getAsJsonArray();
            for (JsonElement file : files) {
                String fileQuality = file.getAsJsonObject().get("quality").getAsString();
                if (fileQuality != null) {
                    if (fileQuality.toLowerCase().equals(quality)) {
                        JsonArray keyJsonArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                        JsonObject key = keyJsonArray.get(0).getAsJsonObject();
                        long size = key.get("size").getAsLong();
                        fileSizeStr = "" + size;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileSizeStr;
    }


    /**
     * Expects a key the caller has already mapped, unlike getFileSize and getDuration. The first
     * exact match wins, and null is returned when nothing matches or an error occurs.
     */
    final String findSegmentUrl(String source, String resultOfGet, String quality) {

        String originUrl = null;

        try {
            Gson parser = new Gson();
            JsonObject obj = parser.fromJson(resultOfGet, JsonObject.class);

            JsonArray files = obj.get("files").getAsJsonArray();
            for (JsonElement file : files) {
                String fileQuality = file.getAsJsonObject().get("quality").getAsString();
                if (fileQuality != null) {
                    if (fileQuality.toLowerCase().equals(quality)) {
                        JsonArray keyJsonArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                        JsonObject key = keyJsonArray.get(0).getAsJsonObject();
                        originUrl = key.get("furl").getAsString();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return originUrl;
    }

    /**
     * Get video time length, answer unit is seconds
     *
     * @param resultOfGet json
     * @param quality
     * @return int
     */
    final int getDuration(String resultOfGet, String quality) {
        // Returns seconds, not milliseconds, and the caller multiplies by 1000. No match or an
        // error gives 0.
        quality = mapQualityToKey(quality);
        int duration = 0;
        try {
            Gson parser = new Gson();
            JsonObject obj = parser.fromJson(resultOfGet, JsonObject.class);

            JsonArray files = obj.get("files").getAsJsonArray();
            for (JsonElement file : files) {
                String fileQuality = file.getAsJsonObject().get("quality").getAsString();
                if (fileQuality != null) {
                    if (fileQuality.toLowerCase().equals(quality)) {
                        JsonArray keyJsonArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                        JsonObject key = keyJsonArray.get(0).getAsJsonObject();
                        duration = key.get("seconds").getAsInt();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Need quality:flv,mp4,hd2,hd3
     *
     * @param qualityStr our quality level
     * @return site quality
     */
    private String mapQuality(String qualityStr) {

        // sq, hq, uq and 1080 or hdverify become flv, mp4, hd2 and hd3 with codes 2, 3, 5 and 6.
        // Any other code gives null, which parse reports as 2, and leaves qualityCode unchanged.
        String siteQuality = null;

        if (qualityStr == null)
            return siteQuality;
        switch (qualityStr) {
            case "sq":
                qualityCode = 2;
                siteQuality = "flv";
                break;
            case "hq":
                qualityCode = 3;
                siteQuality = "mp4";
                break;
            case "uq":
                // 720P
                qualityCode = 5;
                siteQuality = "hd2";
                break;
            case "1080":
            case "hdverify":
                // 1080P
                qualityCode = 6;
                siteQuality = "hd3";
                break;
        }
        return siteQuality;
    }

    /**
     * Map our video quality to quality key(sd... 1080p)
     *
     * @param format
     * @return
     */
    final String mapQualityToKey(String format) {
        // flv, mp4, hd2 and hd3 become sd, hd, 720p and 1080p. Anything else gives null, which
        // equals no file quality, so the lookups return their defaults.
        String quaKey = null;
        if (format == null)
            return quaKey;
        switch (format) {
            case "flv":
                quaKey = "sd";
                break;
            case "mp4":
                quaKey = "hd";
                break;
            case "hd2":
                quaKey = "720p";
                break;
            case "hd3":
                quaKey = "1080p";
                break;
        }
        return quaKey;
    }

    /**
     * Fetch json from hpdApi
     *
     * @param url
     * @return json string
     */
    protected String fetchJson(String url) {
        MainApplication myApplication = MainApplication.getInstance();

        if (myApplication.siteParser == null) {
            myApplication.initSiteParser();
        }

        // qualityCode here is whatever the last mapQuality call on this instance set.
        String jsonResult = myApplication.siteParser.parse(url, "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 3.5.30729; FDM)", qualityCode);
        Logger.getInstance().log(TAG, "IqiyiUrlParserHPDApi - jsonResult : " + jsonResult);
        return jsonResult;
    }

    @Override
    public void parse(ParseRequest request, ParseCallback callback) {

        final String url = request.getUrl();
        // Mapping also sets qualityCode before the task is queued, so fetchJson sees the matching
        // code.
        final String quality = mapQuality(request.getQuality());

        // Result 2 is reported on the caller's thread. Otherwise a parse task and a two-minute
        // timer thread both start; the timer calls back only if the parse has not.
        if (quality == null || url == null || quality.equals("")) {
            callback.onResult(2, null, null);
            return;
        }
        IqiyiHpdApiParseThread t = new IqiyiHpdApiParseThread(this, "Thread - IqiyiUrlParserHPDApi - parseUrl", url, quality, request, callback);
        TaskExecutor.getInstance().execute(t);

        // Start internal timer
        IqiyiHpdApiTimeoutThread thread = new IqiyiHpdApiTimeoutThread(this, callback, request, t);
        // The timer links itself to the task in its constructor and then runs as its own thread
        // outside TaskExecutor.
        thread.start();
    }
}
