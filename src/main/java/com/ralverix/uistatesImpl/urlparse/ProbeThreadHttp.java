/*
 * Times one HTTP request to the host's root path and logs the status and the elapsed milliseconds,
 * or logs the IOException.
 */
package com.ralverix.uistatesImpl.urlparse;

import com.lorsavan.upload.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Times how long the video server takes to answer an HTTP request, and logs it with the answer's
 * status.
 */
class ProbeThreadHttp extends Thread {
    final String host;

    ProbeThreadHttp(VideoServerResolver resolver, String host) {
        this.host = host;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/").openConnection();
            // With both timeouts at 5000 ms, a stalled server fails after about 10 s at most.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // The timing covers connecting, sending and reading the status; any status code,
            // including an error code, is logged as a measured answer.
            int status = connection.getResponseCode();
            connection.disconnect();
            Logger.getInstance().log(VideoServerResolver.TAG, "HTTP " + host + ": " + status + " in " + (System.currentTimeMillis() - start) + " ms");
        } catch (IOException e) {
            Logger.getInstance().logException(VideoServerResolver.TAG, "HTTP " + host, e);
        }
    }
}
