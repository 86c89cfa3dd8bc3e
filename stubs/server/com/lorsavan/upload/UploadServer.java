package com.lorsavan.upload;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the upload server (upload-server.example:9090, mapped to 127.0.0.1 by
 * src/test/resources/hosts). LogUploadTask posts a zip as multipart to uploadLogs: the first part
 * is stored under its file name in the given folder. VideoRecordsUploader and GradeRecordsUploader
 * post a JSON array of records to upload: each record is held.
 */
public class UploadServer implements Closeable {

    static final String PATH = "/remoteqoe/global_center_new/WebApiVideoRecordsUpload/";

    private final HttpServer server;
    private final File storeDir;
    private final List<JsonElement> records = new CopyOnWriteArrayList<>();

    public UploadServer(File storeDir) throws IOException {
        this(storeDir, 9090);
    }

    /** On another port, such as a backup server's. */
    public UploadServer(File storeDir, int port) throws IOException {
        this.storeDir = storeDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH + "uploadLogs", this::receiveFile);
        server.createContext(PATH + "upload", this::receiveRecords);
        server.start();
    }

    public List<JsonElement> getRecords() {
        return records;
    }

    private void receiveFile(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        // ISO-8859-1 keeps one char per byte, so text offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headEnd = text.indexOf("\r\n\r\n");
        Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(text.substring(0, headEnd));
        name.find();
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        int end = text.indexOf(boundary, headEnd);
        Files.write(new File(storeDir, new File(name.group(1)).getName()).toPath(),
                Arrays.copyOfRange(body, headEnd + 4, end));
        reply(exchange);
    }

    private void receiveRecords(HttpExchange exchange) throws IOException {
        for (JsonElement record : JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
            records.add(record);
        }
        reply(exchange);
    }

    private static void reply(HttpExchange exchange) throws IOException {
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
