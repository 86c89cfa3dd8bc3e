package com.ralverix.uistatesImpl.urlparse;

import com.lorsavan.upload.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Times how long the video server's address takes to resolve to its name, and logs both.
 */
class ProbeThreadDns extends Thread {
    final String host;

    ProbeThreadDns(VideoServerResolver resolver, String host) {
        this.host = host;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        try {
            String name = InetAddress.getByName(host).getCanonicalHostName();
            Logger.getInstance().log(VideoServerResolver.TAG, "DNS " + host + ": " + name + " in " + (System.currentTimeMillis() - start) + " ms");
        } catch (UnknownHostException e) {
            Logger.getInstance().logException(VideoServerResolver.TAG, "DNS " + host, e);
        }
    }
}
