/*
 * Runs one live-stream parse on a worker thread and reports a result code. It initializes the
 * parser's site-parser module, asks it for the stream list, and picks the HLS URL for the mapped
 * quality. It then downloads that playlist through checkUrlValid, turns the segment lines into
 * absolute URLs and fills the request. checkUrlValid stores the playlist text and download time on
 * the parser, and the later steps read them, so it must run before parseSegments. Any failure or
 * exception reports 6; success reports 4 with the request and the playlist text.
 */
package com.norvedor.parser;

import android.util.Log;

import com.taldevio.MainApplication;
import com.norvedor.callback.ParseCallback;
import com.norvedor.util.M3u8Merger;
import com.norvedor.util.UrlBuilder;
import com.norvedor.ui.model.ParseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class InkeParseThread extends Thread {
    final InkeUrlParser parser;
    final ParseRequest request;
    final ParseCallback callback;

    InkeParseThread(InkeUrlParser parser,String name,ParseRequest request,ParseCallback callback){
        super(name);
        this.parser=parser;
        this.request=request;
        this.callback=callback;
    }
    @Override
    public void run() {
        try {

            // The module is initialized from this file in the app cache directory on every run.
            String siteBinPath = MainApplication.getInstance().getCacheDir() + "/script.spp";

            UrlBuilder urlBuilder = new UrlBuilder(parser._hotlistUrl, "inke");
            String urlTmp=request.getUrl();
            // When the request URL lacks the marker substring, a live-page URL carrying the query
            // that UrlBuilder builds from the hotlist URL is parsed instead.
            if (!urlTmp.contains("inke")){
                urlTmp= "http://www.inke.cn/live.html?" + urlBuilder.getQuery();
            }
            String parseThisVideoUrl = urlTmp;

            parser._siteParser.setLogLevel(3);

            int result = parser._siteParser.init(siteBinPath, "YOUR_SITEPARSER_KEY", MainApplication.getInstance());

            // A nonzero init result is only logged, and the parse still goes ahead.
            if (result != 0)
                Log.i(parser.TAG, "初始化失败，返回值：" + result);

            String params = "{\"type\":\"live\",\"url\":\"" + parseThisVideoUrl + "\"}";
            String jsonResult = parser._siteParser.parse(params);

            // 解析解析站点返回的JSON
            ParseResult temp = parser.parseStreams(jsonResult, parser.mapQuality(request.getQuality()));

            // 校验这个URL地址
            if (temp == null || !parser.checkUrlValid(temp.url)) {
                callback.onResult(6, null, null);
                return;
            }

            request.setVideoUrl(temp.url);
            request.setFileSize("1310720");
            request.setDuration(5000);//直播固定时长

            request.setFormat("ts");
            request.setDownloadTime(parser._downloadTimeMs);

            //Extract segment urls
            Map<String, List> segmentsUrlsDuration = parser.parseSegments(parser._m3u8Content);

            List<String> segUrls = (List<String>) segmentsUrlsDuration.get("segUrls");
            // Example: segments of 5, 5 and 3.2 seconds sum to 13.2, which is stored as 13200 ms
            // and replaces the fixed 5000.
            request.setDuration(Math.round(parser._durationSeconds * 1000.0F));

            List<String> fullcdnPaths = new ArrayList<String>();
            for (int i = 0; i < segUrls.size(); i++) {
                // Each segment line is appended to the stream URL up to and including its last
                // slash. A stream URL ending /live/index.m3u8 and the segment video1.ts give a
                // path ending /live/video1.ts.
                String fullCDNPath = temp.url.substring(0, temp.url.lastIndexOf("/") + 1)
                        + segUrls.get(i);
                fullcdnPaths.add(fullCDNPath);
            }

            // An empty segment list throws here and is reported as 6.
            request.setFirstSegmentUrl(fullcdnPaths.get(0));

            //Generate replacement .m3u8 content
            M3u8Merger merger = new M3u8Merger();
            String generatedM3u8Path = merger.merge(fullcdnPaths, 0);
            // The fixed size set earlier is replaced by the string that merge returns.
            request.setFileSize(generatedM3u8Path);

            callback.onResult(4, request, parser._m3u8Content);


        }  catch (Exception e) {
            e.printStackTrace();
            callback.onResult(6, null, null);
        }
    }
}
