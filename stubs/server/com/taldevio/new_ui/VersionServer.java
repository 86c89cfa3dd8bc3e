package com.taldevio.new_ui;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the version server that VersionInfo asks (downloads.example:9091, mapped to
 * 127.0.0.1 by src/test/resources/hosts). It answers the newest version it holds: its code and
 * name, whether the update is forced, and its notes in Chinese and English.
 */
public class VersionServer implements Closeable {

    private final HttpServer server;

    int versionCode;
    String versionName;
    boolean forced;
    String notesCh = "<b>更新说明</b>";
    String notesEn = "<b>Update notes</b>";

    public VersionServer(int versionCode, String versionName, boolean forced) throws IOException {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.forced = forced;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9091), 0);
        server.createContext("/remoteqoe/reveal_server/version.php", exchange -> {
            JsonObject newest = new JsonObject();
            newest.addProperty("versionCode", this.versionCode);
            newest.addProperty("versionName", this.versionName);
            newest.addProperty("forced", this.forced);
            newest.addProperty("updateLogCh", notesCh);
            newest.addProperty("updateLogEn", notesEn);
            byte[] body = newest.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
