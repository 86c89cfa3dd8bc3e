package com.lorsavan.sync;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the sync-file server (downloads.example:9092, mapped to 127.0.0.1 by
 * src/test/resources/hosts). It holds one set of sync files, a zip with its version number. Asked
 * with the version the app has, it answers updateFlag 1 when its set is newer, the zip's URL and
 * its version; it serves the zip.
 */
public class SyncFilesServer implements Closeable {

    static final String DIR = "/remoteqoe/reveal_server/";

    private final HttpServer server;

    public SyncFilesServer(int version, byte[] zip) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9092), 0);
        server.createContext(DIR + "syncFiles.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            int asked = Integer.parseInt(query.substring(query.indexOf("version=") + 8));
            JsonObject config = new JsonObject();
            config.addProperty("updateFlag", version > asked ? 1 : 0);
            config.addProperty("zipUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + DIR + "syncFiles.zip");
            config.addProperty("version", version);
            reply(exchange, config.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(DIR + "syncFiles.zip", exchange -> reply(exchange, zip));
        server.start();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
