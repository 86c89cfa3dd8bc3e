/*
 * Validates a live request's quality and URL, then queues InkeParseThread, which calls this
 * class's helpers in order. parseStreams picks an HLS URL from the site parser's JSON.
 * checkUrlValid downloads that playlist and records its text and timing in fields, and
 * parseSegments reads the text and adds up the segment durations. These fields live on the
 * instance, so every parse run through one parser object reads and writes the same values.
 */
package com.norvedor.parser;

import android.os.Environment;
import android.util.Log;

import cn.dolit.siteparser.Module;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsavan.upload.Logger;
import com.norvedor.callback.ParseCallback;
import com.norvedor.util.TaskExecutor;
import com.norvedor.util.parser.BitrateParser;
import com.norvedor.ui.model.ParseRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class InkeUrlParser implements UrlParser {


    public static final String TAG = InkeUrlParser.class.getName();
    /**
     * One module per parser object; InkeParseThread sets its log level, initializes it and calls
     * it on each run.
     */
    Module _siteParser = new Module();
    /**
     * Written by checkUrlValid once a response body has been read, and read afterwards by
     * InkeParseThread and parseSegments; null before the first such download.
     */
    String _m3u8Content = null;
    /**
     * Milliseconds from sending the playlist request to finishing the read, set alongside
     * _m3u8Content.
     */
    int _downloadTimeMs;
    String savePath = Environment.getExternalStorageDirectory() + "/video.ts";
    String _hotlistUrl = "http://webapi.busi.inke.cn/web/live_hotlist_pc";
    /**
     * parseSegments only adds to this sum, so it accumulates per parser object rather than per
     * call.
     */
    float _durationSeconds = 0.0F;


    public InkeUrlParser() {

    }

    /**
     * 解析解析站点返回的JSON
     *
     * @param result
     * @return
     */
    ParseResult parseStreams(String result, String quality) {
        // Reads data.streams and keeps the url of a stream whose lowercased quality equals the
        // mapped quality and whose lowercased type is hls. If several match, the last one wins; if
        // none matches, the result's url stays null. For example, "hq" maps to "hd", and a stream
        // with quality HD and type HLS matches. Null is returned only when data or streams is
        // missing or empty.
        Gson gson = new Gson();
        JsonObject root = gson.fromJson(result, JsonObject.class).getAsJsonObject("data");

        if (root == null) {
            return null;
        }
        JsonArray streams = root.getAsJsonArray("streams");
        if (streams == null || streams.size() <= 0) {
            return null;
        }
        ParseResult r = new ParseResult(this);
        for (int j = 0; j < streams.size(); j++) {
            JsonObject stream = streams.get(j).getAsJsonObject();
            String qualityStr = stream.get("quality").getAsString();
            if (qualityStr.toLowerCase().equals(quality)) {
                String type = stream.get("type").getAsString();
                if (type.toLowerCase().equals("hls")) {
                    r.url = stream.get("url").getAsString();
                }
            }
        }
        return r;
    }

    /**
     * Maps sq to sd, hq to hd, and both uq and 1080 to superhd. Null or any other code gives null,
     * which parse reports as 2.
     */
    String mapQuality(String qualityStr) {

        String siteQuality = null;

        if (qualityStr == null)
            return siteQuality;

        switch (qualityStr) {
            case "sq":
                siteQuality = "sd";
                break;
            case "hq":
                siteQuality = "hd";
                break;
            case "uq":
                siteQuality = "superhd";
                break;
            case "1080":
                siteQuality = "superhd";
                break;
            default:
                break;

        }
        return siteQuality;
    }

    /**
     * 校验URL是否是我们需要的
     * #EXTM3U
     * #EXT-X-VERSION:3
     * #EXT-X-TYPE:vod
     * #EXT-X-TARGETDURATION:5
     * #EXTINF:5.000000,
     * video.ts
     * #EXTINF:5.000000,
     * video1.ts
     * #EXTINF:3.2,
     * video2.ts
     * #EXT-X-ENDLIST
     *
     * @param url
     * @return
     */
    final boolean checkUrlValid(String url) {
        // Downloads the whole playlist with 8-second connect and read timeouts, records its text
        // and elapsed milliseconds in the shared fields, and accepts it when the text contains ts.
        // A missing body or an IOException gives false and leaves the fields as they were.
        boolean result = false;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);   // 连接时间
        HttpConnectionParams.setSoTimeout(httpParams, 8000);   // 通信时间

        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("Cookie", "r=1234");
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
                String line = "";
                while ((read = inputStream.read(buffer)) > 0) {
                    line = new String(buffer, 0, read);
                    content += line;
                }
                _downloadTimeMs = (int) (System.currentTimeMillis() - start);
                Log.i(TAG, "m3u8 finish download");

                _m3u8Content = content;
                inputStream.close();

                // A plain substring test: any occurrence of ts, such as in a segment name like
                // video.ts, passes.
                if (content.contains("ts")) {
                    result = true;
                } else {
                    result = false;
                    Logger.getInstance().log(TAG, "InkeUrlParser - _checkUrlValid 这个地址不包含有效的Http视频源:" + url + " -- " + content);
                }
            }
        } catch (IOException e) {
            Logger.getInstance().logError(TAG, "InkeUrlParser- _checkUrlValid failed", e);
            result = false;
        } finally {
            // Aborting in finally releases the request whether the download succeeded or failed.
            httpGet.abort();
        }
        return result;
    }

    /**
     * Parse HLS segments timing information from m3u8
     *
     * @param m3u8
     * @return
     */
    final Map<String, List> parseSegments(String m3u8) {
        // Returns a map whose only key, segUrls, holds every line containing lowercase ts; a null
        // playlist gives an empty map. For the playlist in the comment above, video.ts, video1.ts
        // and video2.ts are collected, and 5 + 5 + 3.2 = 13.2 is added to _durationSeconds.
        Map<String, List> segmentsUrlsDuration = new HashMap<String, List>();

        if (m3u8 != null) {
            String[] m3u8Line = m3u8.split("\n");

            List<String> _segUrls = new ArrayList<String>();

            for (String line : m3u8Line) {
                if (line.contains("#EXTINF")) {
                    //Total segment time
                    String durationSignStr = line.substring(line.indexOf(":") + 1, line.length()).split(",")[0];
                    if (durationSignStr != null && BitrateParser.isNumber(durationSignStr)) {
                        _durationSeconds += Float.parseFloat(durationSignStr);
                    }
                }

                // The match is case-sensitive, so uppercase tags such as #EXT-X-TARGETDURATION are
                // not collected.
                if (line.contains("ts")) {
                    _segUrls.add(line);
                }
            }

            segmentsUrlsDuration.put("segUrls", _segUrls);
        }

        return segmentsUrlsDuration;
    }


    @Override
    public void parse(final ParseRequest request, final ParseCallback callback) {

        final String url = request.getUrl();
        // Unknown qualities are rejected here. InkeParseThread asks parseStreams for the mapped
        // one.
        final String quality = mapQuality(request.getQuality());

        if (quality == null || url == null) {
            callback.onResult(2, null, null);
            return;
        }
        // Only requests that pass the checks above reach the worker thread; this call returns once
        // the task is queued.
        InkeParseThread p=new InkeParseThread(this, "Thread - InkeLiveUrlParser - parseUrl",request, callback);
        TaskExecutor.getInstance().execute(p);
    }

}
