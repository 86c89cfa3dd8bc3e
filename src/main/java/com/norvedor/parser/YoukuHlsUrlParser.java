/*
 * Youku parser that resolves a page URL to an HLS address through the same resolving API as the
 * Tencent parser. parse starts a YoukuHlsParseThread and its 120 s timer and returns at once. The
 * parse thread drives the helpers. computeSign and encodeBase64 build the query, fetchApiResponse
 * fetches the JSON, and getM3u8Url picks and rewrites the playlist address. checkUrlValid
 * downloads the playlist, and the size and duration readers fill in the request. checkUrlValid
 * leaves m3u8Content and downloadTimeMs on this instance for the parse thread to read, so two
 * parses sharing one instance would overwrite each other's values.
 */
package com.norvedor.parser;

import android.util.Log;

import com.taldevio.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvedor.callback.ParseCallback;
import com.lorsavan.upload.Logger;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.TaskExecutor;

import io.vov.vitamio.utils.Base64;
import io.vov.vitamio.utils.Crypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class YoukuHlsUrlParser implements UrlParser {
    static final String TAG = YoukuHlsUrlParser.class.getName();

    /**
     * Playlist text from the last completed checkUrlValid download; null until one completes.
     */
    String m3u8Content = null;

    /**
     * Milliseconds the last playlist download took, measured from just before the request until
     * reading stopped.
     */
    int downloadTimeMs;

    private boolean cachedFlag = false;

    @Override
    public void parse(ParseRequest request, ParseCallback parseCallback) {
        String url = request.getUrl();
        String quality = request.getQuality();
        // The request's quality becomes a format, e.g. "uq" becomes "hd2". That format is what the
        // parse thread passes on as its quality.
        quality = mapQualityToFormat(quality);
        if (quality == null || url == null || quality.equals("")) {
            parseCallback.onResult(2, null, null);
            return;
        }

        YoukuHlsParseThread parseThread = new YoukuHlsParseThread(this, "Thread - YoukuUrlParserHLSApi - parseUrl", url, quality, request, parseCallback);
        TaskExecutor.getInstance().execute(parseThread);

        Thread timeoutThread = new YoukuHlsParseTimeoutThread(this, parseCallback, request, parseThread);
        timeoutThread.start();
    }

    // Duration of the first segment of the last m3u8 entry, in milliseconds
    final int getVideoDurationMs(String str) {

        // Non-positive results are logged and returned as 0, which the parse thread treats as
        // unknown; any JSON error also gives 0.
        int videoDuration = 0;
        try {
            Gson javaJsonParser = new Gson();
            JsonArray filesArray = javaJsonParser.fromJson(str, JsonObject.class)
                    .get("files").getAsJsonArray();

            for (JsonElement file : filesArray) {
                JsonElement formatValue = file.getAsJsonObject().get("quality");
                String theQuality = formatValue.getAsString();
                if (theQuality != null && theQuality.toLowerCase().contains("m3u8")) {
                    JsonArray segArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                    videoDuration = segArray.get(0).getAsJsonObject().get("seconds").getAsInt();
                }
            }
            if (videoDuration <= 0) {
                Log.i(TAG, "error: _getVideoDuration video duration is :" + videoDuration + "seconds");
                videoDuration = 0;
            } else {
                videoDuration *= 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoDuration = 0;
        }
        return videoDuration;
    }

    /**
     * Sums the size of every segment of each matching file, e.g. segments of 1000 and 2500 give
     * "3500". With no match the result is "0", and on a JSON error it is also "0".
     */
    String getTotalFileSize(String str, String format) {
        int result = 0;
        String quality = mapFormatToQuality(format);
        try {
            Gson javaJsonParser = new Gson();
            JsonArray filesArray = javaJsonParser.fromJson(str, JsonObject.class)
                    .get("files").getAsJsonArray();

            for (JsonElement file : filesArray) {
                JsonElement formatValue = file.getAsJsonObject().get("quality");
                String theQuality = formatValue.getAsString();
                if (theQuality != null && theQuality.toLowerCase().equals(quality)) {
                    JsonArray segArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                    for (JsonElement seg : segArray) {
                        result += seg.getAsJsonObject().get("size").getAsInt();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
        return result + "";
    }

    final String getM3u8Url(String str, String response, String quality) {

        String value = null;
        try {
            Gson javaJsonParser = new Gson();
            JsonArray filesArray = javaJsonParser.fromJson(response, JsonObject.class)
                    .get("files").getAsJsonArray();

            for (JsonElement file : filesArray) {
                JsonElement formatValue = file.getAsJsonObject().get("quality");
                String theQuality = formatValue.getAsString();
                // Matches "m3u8" anywhere in the label whatever format was requested. The format
                // only enters through the rewritten type parameter, and a later m3u8 entry
                // replaces an earlier one.
                if (theQuality != null && theQuality.toLowerCase().contains("m3u8")) {

                    JsonArray segArray = file.getAsJsonObject().get("seg").getAsJsonArray();
                    JsonElement urlValue = segArray.get(0).getAsJsonObject().get("furl");
                    value = urlValue.getAsString();
                }
            }

            if (value != null) {
                // For example, "...?vid=1&type=mp4&ts=2" with quality "hd2" becomes
                // "...?vid=1&type=hd2&ts=2".
                value = replaceTypeParam(value, quality);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return value;
    }

    private String replaceTypeParam(String oldUrl, String quality) {
        if (oldUrl == null || quality == null) {
            return null;
        }
        // Everything up to and including "?" is kept. Each "type=" pair, checked
        // case-insensitively, is replaced, and the pairs are rejoined with "&". Without a "?",
        // indexOf gives -1, so the prefix is empty and the whole URL is treated as the query.
        String newUrl = oldUrl.substring(0, oldUrl.indexOf("?") + 1);
        oldUrl = oldUrl.substring(oldUrl.indexOf("?") + 1);
        String[] subUrlArr = oldUrl.split("&");
        for (int i = 0; i < subUrlArr.length; i++) {
            String subUrl = subUrlArr[i];
            if (subUrl.toLowerCase().startsWith("type=")) {
                subUrl = "type=" + quality;
            }
            newUrl += subUrl;
            if (i != subUrlArr.length - 1) {
                newUrl += "&";
            }
        }

        return newUrl;
    }

    /**
     * Downloads the playlist in reads of up to 100 KB, stopping at end of stream or after a chunk
     * containing "ENDLIST". The address counts as valid when the text contains "http". A null
     * entity leaves the result false and the stored content unchanged.
     */
    final boolean checkUrlValid(String str) {
        boolean flag = false;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);
        HttpGet get = new HttpGet(str);
        // With youkuVenderEnabled on, Youku addresses get extra cookie values; every other request
        // sends only r=1234.
        if (AppConfig.youkuVenderEnabled) {
            if (str.toLowerCase().contains("youku")) {
                get.setHeader("Cookie", "r=1234;vender=SV-YK;is4Ana=no");
            } else {
                get.setHeader("Cookie", "r=1234");
            }
        } else {
            get.setHeader("Cookie", "r=1234");
        }

        String sbm3u8 = "";
        try {
            long startDownload = System.currentTimeMillis();
            Log.i(TAG, "m3u8 start download");
            HttpResponse res = client.execute(get);
            HttpEntity entity = res.getEntity();

            if (entity != null) {
                byte[] buf = new byte[1024 * 100];
                int len = -1;
                InputStream is = entity.getContent();
                while ((len = is.read(buf)) > 0) {
                    String m3u8Cell = new String(buf, 0, len, "utf-8");
                    sbm3u8 += m3u8Cell;
                    // The marker is checked per chunk, so one split across two reads is not seen
                    // and reading continues to end of stream.
                    if (m3u8Cell.contains("ENDLIST")) {
                        break;
                    }
                }
                long endDownload = System.currentTimeMillis();
                downloadTimeMs = (int) (endDownload - startDownload);
                Log.i(TAG, "m3u8 finish download");
                m3u8Content = sbm3u8;

                is.close();

                if (sbm3u8.contains("http")) {
                    flag = true;
                } else {
                    Logger.getInstance().log(TAG, "YoukuUrlParserHLSApi - _checkUrlValid \u8fd9\u4e2a\u5730\u5740\u4e0d\u5305\u542b\u6709\u6548\u7684Http\u89c6\u9891\u6e90:" + str + " -- " + sbm3u8);
                    flag = false;
                }

            }

        } catch (IOException e) {
            Logger.getInstance().logError(TAG, "YoukuUrlParserHLS - _checkUrlValid failed", e);
            flag = false;
        } finally {
            // Aborting releases the connection on every path, including when reading stopped early
            // at ENDLIST.
            get.abort();
        }
        return flag;
    }

    /**
     * Same table as the Tencent parser; unlisted values give null, which parse rejects with code
     * 2.
     */
    String mapQualityToFormat(String quality) {
        String format = null;
        if (quality != null) {
            switch (quality) {
                case "sq":
                    format = "flv";
                    break;
                case "hq":
                    format = "mp4";
                    break;
                case "uq":
                    format = "hd2";
                    break;
                case "1080":
                    format = "hd3";
                    break;
                case "hdverify":
                    format = "hd3";
                    break;
            }
        }
        return format;
    }

    /**
     * Maps formats to this API's file labels, e.g. "hd2" to "flv-superhd"; unlisted formats give
     * null, which matches no file.
     */
    String mapFormatToQuality(String format) {
        String quality = null;
        if (format != null) {
            switch (format) {
                case "flv":
                    quality = "flv-hd";
                    break;
                case "mp4":
                    quality = "mp4-hd";
                    break;
                case "hd2":
                    quality = "flv-superhd";
                    break;
                case "hd3":
                    quality = "flv-1080p";
                    break;
            }
        }
        return quality;
    }

    final String computeSign(String content) {
        // Same signing as the Tencent parser, and the content must be at least 8 characters long.
        char achar = content.charAt(content.length() - 8);
        return Crypto.md5(content + "-" + achar + "-{API-SALT-PLACEHOLDER}");
    }

    final String encodeBase64(String str) {
        return str == null ? null : Base64.encodeToString(str.getBytes(), 0);
    }

    final String fetchApiResponse(String apiStr) {
        BufferedReader in = null;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);

        HttpGet get = new HttpGet(apiStr);
        // The fixed Host header keeps the host name in the request even when apiStr names the IP,
        // as in the parse thread's retry.
        get.setHeader("Host", "api3.flvurl.net");
        StringBuilder sb = new StringBuilder();
        try {
            HttpResponse response = client.execute(get);
            Log.i(TAG, "\u70b9\u91cfapi\u8fd4\u56de\uff0cstatusLine\uff1a " + String.valueOf(response.getStatusLine()));
            HttpEntity entity = response.getEntity();
            in = new BufferedReader(new InputStreamReader(entity.getContent()));
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            Logger.getInstance().log(TAG, "YoukuUrlParserHLSApi - parseUrl response content : " + sb);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().logError(TAG, "YoukuUrlParserHLSApi - parseUrl - _mRequestUrl \u53d1\u751f\u5f02\u5e38\uff1a", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return sb.toString();
    }
}
