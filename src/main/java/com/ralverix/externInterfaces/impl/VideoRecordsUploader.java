package com.ralverix.externInterfaces.impl;

import com.google.gson.Gson;
import com.lorsavan.upload.Logger;
import com.norvedor.service.upload.listener.UploadResultListener;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * POSTs records (test results, grades) as one JSON array to the upload server and tells the
 * listener how it went.
 */
public class VideoRecordsUploader {
    static final String TAG = VideoRecordsUploader.class.getName();

    public static final String DEFAULT_URL =
            "http://upload-server.example:9090/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";

    /** Where a failed upload goes once more; a setting, so that tests point it at this machine. */
    public static String backupUrl = "https://203.0.113.4/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";

    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    private final List<Object> records;
    private final String url;

    public VideoRecordsUploader(List<Object> records) {
        this(records, DEFAULT_URL);
    }

    public VideoRecordsUploader(List<Object> records, String url) {
        this.records = records;
        this.url = url;
    }

    /**
     * Uploads on the calling thread: SUCCESS with the server's reply when it answers 2xx, else
     * FAILURE with the error.
     */
    public void upload(UploadResultListener listener) {
        String reply;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(new Gson().toJson(records).getBytes("UTF-8"));
                out.close();
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new IOException("upload to " + url + " answered " + status);
                }
                reply = IOUtils.toString(connection.getInputStream(), "UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "upload of " + records.size() + " records", e);
            listener.onClientResult(FAILURE, e, null);
            return;
        }
        listener.onClientResult(SUCCESS, null, reply);
    }
}
