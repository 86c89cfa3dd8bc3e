package com.ralverix.uistatesImpl.urlparse;

/**
 * The probes of a test in China, one after the other: the video server's DNS time, then its HTTP
 * answer time.
 */
class CnProbeThread extends Thread {
    final Thread dns;
    final Thread http;

    CnProbeThread(VideoServerResolver resolver, String host) {
        dns = new ProbeThreadDns(resolver, host);
        http = new ProbeThreadHttp(resolver, host);
    }

    @Override
    public void run() {
        dns.run();
        http.run();
    }
}
