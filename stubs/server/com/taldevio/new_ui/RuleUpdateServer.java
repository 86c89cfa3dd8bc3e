package com.taldevio.new_ui;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the site parser's rule-update server (update.flvurl.cn, port 80, mapped to
 * 127.0.0.1 by src/test/resources/hosts). update.json names the rule file it holds and that file's
 * time; the file is served under the URL it names (404 when it was given none).
 */
public class RuleUpdateServer implements Closeable {

    static final String DIR = "/siteparser/rule/custom/mbb/";

    private final HttpServer server;
    /** What update.json answers: the rule file's URL and time, unless a test puts another reply here. */
    volatile String update;

    public RuleUpdateServer(long time, byte[] rules) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        JsonObject update = new JsonObject();
        update.addProperty("url", "http://update.flvurl.cn" + DIR + "script.spp");
        update.addProperty("time", time);
        this.update = update.toString();
        server.createContext(DIR + "update.json", exchange -> reply(exchange, this.update.getBytes(StandardCharsets.UTF_8)));
        server.createContext(DIR + "script.spp", exchange -> reply(exchange, rules));
        server.start();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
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
