package com.taldevio.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvedor.util.CipherHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video server that VideoServerManager asks (http://host[:port]/videoServices,
 * the address being a setting): /videoServices gives its access token encrypted with the shared
 * key; videoAddresses.php lists, to a request that shows the token as its User-Agent, the videos it
 * holds (resolution, protocol and URL on the host asked), and it serves those videos.
 */
public class VideoServer implements Closeable {

    private final HttpServer server;
    private final String key;
    private final String token;
    private final List<String[]> videos = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public VideoServer(int port, String key, String token) throws IOException {
        this.key = key;
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Holds a video in a resolution ("720P") and protocol ("HPD"); returns its path. */
    public String addVideo(String resolution, String protocol, byte[] content) {
        String path = "/videos/" + videos.size() + ".mp4";
        files.put(path, content);
        videos.add(new String[]{resolution, protocol, path});
        return path;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/videoServices")) {
            body = CipherHelper.encrypt(key, token).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/videoServices/resources/info/videoAddresses.php")
                && token.equals(exchange.getRequestHeaders().getFirst("User-Agent"))) {
            JsonArray list = new JsonArray();
            for (String[] video : videos) {
                JsonObject item = new JsonObject();
                item.addProperty("Resolution", video[0]);
                item.addProperty("Protocol", video[1]);
                item.addProperty("Url", "http://" + exchange.getRequestHeaders().getFirst("Host") + video[2]);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("VideoInformation", list);
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = files.get(path);
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
