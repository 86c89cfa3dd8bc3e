package com.ralverix.externInterfaces.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the upload server that VideoRecordsUploader and GradeRecordsUploader post to
 * (upload-server.example:9090, mapped to 127.0.0.1 by src/test/resources/hosts): it takes a JSON
 * array of records and holds each one.
 */
public class RecordUploadServer implements Closeable {

    public static final String PATH = "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";

    private final HttpServer server;
    private final List<JsonElement> records = new CopyOnWriteArrayList<>();

    public RecordUploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9090), 0);
        server.createContext(PATH, this::receive);
        server.start();
    }

    public List<JsonElement> getRecords() {
        return records;
    }

    private void receive(HttpExchange exchange) throws IOException {
        for (JsonElement record : JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
            records.add(record);
        }
        byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
