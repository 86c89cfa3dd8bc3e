package com.norvedor.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the site-parse API that the URL parsers call (http://api3.flvurl.net/uniquedu/),
 * the live room lists of the live parsers and Inke's hot list
 * (http://webapi.busi.inke.cn/web/live_hotlist_pc), on port 80 of the hosts that
 * src/test/resources/hosts maps to 127.0.0.1. The API answers, for the pages it was given, the
 * files of each quality with their segments' URLs, sizes and lengths; it serves those playlists
 * and segments itself. Other pages get an empty file list.
 */
public class SiteParseServer implements Closeable {

    static final String BASE = "http://api3.flvurl.net";
    static final String HOT_LIST = "http://webapi.busi.inke.cn/web/live_hotlist_pc";

    private final HttpServer server;
    private final Map<String, JsonArray> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private final JsonArray hotRooms = new JsonArray();

    public SiteParseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /**
     * Gives the API a page's video in one quality, as segments of the given seconds each. A quality
     * containing "m3u8" is one playlist of them, others list each segment. Returns the URL of the
     * playlist or of the first segment.
     */
    public String addVideo(String pageUrl, String quality, int seconds, byte[]... segments) {
        String dir = BASE + "/v/" + documents.size() + "/";
        boolean hls = quality.contains("m3u8");
        JsonArray segs = new JsonArray();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n");
        int total = 0;
        for (int i = 0; i < segments.length; i++) {
            String url = dir + i + (hls ? ".ts" : ".mp4");
            documents.put(url, segments[i]);
            playlist.append("#EXTINF:").append(seconds).append(".000000,\n").append(url).append("\n");
            segs.add(segment(url, segments[i].length, seconds));
            total += segments[i].length;
        }
        if (hls) {
            String url = dir + "index.m3u8";
            documents.put(url, (playlist + "#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
            segs = new JsonArray();
            segs.add(segment(url, total, seconds * segments.length));
        }
        JsonObject file = new JsonObject();
        file.addProperty("quality", quality);
        file.add("seg", segs);
        files.computeIfAbsent(pageUrl, k -> new JsonArray()).add(file);
        return segs.get(0).getAsJsonObject().get("furl").getAsString();
    }

    /** Serves a live room list at listUrl, one entry a stream, in the order given. */
    public void addRooms(String listUrl, String... streamUrls) {
        JsonArray rooms = new JsonArray();
        for (String stream : streamUrls) {
            JsonObject room = new JsonObject();
            room.addProperty("liveShowId", String.valueOf(rooms.size()));
            room.addProperty("posterPic", "");
            room.addProperty("countWatching", 0);
            room.addProperty("videoPath", stream);
            room.addProperty("liveShowUrl", listUrl + "#" + rooms.size());
            rooms.add(room);
        }
        documents.put(listUrl, json("data", rooms));
    }

    /** Adds a room to Inke's hot list. */
    public void addHotRoom(String uid, String liveId) {
        JsonObject room = new JsonObject();
        room.addProperty("uid", uid);
        room.addProperty("liveid", liveId);
        hotRooms.add(room);
    }

    private static byte[] json(String name, JsonArray array) {
        JsonObject object = new JsonObject();
        object.add(name, array);
        return object.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject segment(String url, int size, int seconds) {
        JsonObject seg = new JsonObject();
        seg.addProperty("furl", url);
        seg.addProperty("size", size);
        seg.addProperty("seconds", seconds);
        return seg;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replace(":80", "");
        String url = "http://" + host + exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        if (url.equals(BASE + "/uniquedu/")) {
            String page = new String(Base64.getDecoder().decode(query.substring(query.indexOf("url=") + 4)), StandardCharsets.UTF_8);
            body = json("files", files.getOrDefault(page, new JsonArray()));
        } else if (url.equals(HOT_LIST)) {
            body = json("data", hotRooms);
        } else {
            body = documents.get(query == null ? url : url + "?" + query);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
