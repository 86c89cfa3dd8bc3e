/*
 * Answers ip-api.com-style lookups from the country codes and ISPs added per address.
 */
package com.ralverix.externInterfaces.service;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the IP-info API that IpApiClient asks (http://ip-api.com/json/, mapped to
 * 127.0.0.1 by src/test/resources/hosts): it answers for the address that asks, from the
 * countries and ISPs it was given per address; other addresses get status "fail".
 */
public class IpInfoServer implements Closeable {

    private final HttpServer server;
    private final Map<String, String[]> places = new ConcurrentHashMap<>();

    public IpInfoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/json/", this::answer);
        server.start();
    }

    public void addAddress(String address, String countryCode, String isp) {
        places.put(address, new String[]{countryCode, isp});
    }

    private void answer(HttpExchange exchange) throws IOException {
        // The path's address is ignored, unlike ip-api.com, which looks up an address given after
        // /json/.
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = places.get(address);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", place != null ? "success" : "fail");
        if (place != null) {
            reply.addProperty("countryCode", place[0]);
            reply.addProperty("isp", place[1]);
        }
        reply.addProperty("query", address);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
