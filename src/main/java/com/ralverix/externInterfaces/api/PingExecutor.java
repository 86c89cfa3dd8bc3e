/*
 * Measures a host for a DnsAndPingInfo: the name, or a URL's host, is looked up through
 * IpApiClient, the system ping runs against the address found, and each reply's TTL and round trip
 * are collected. Loss, round-trip and TTL statistics then go into the info as strings, with
 * timestamps around the whole run.
 */
package com.ralverix.externInterfaces.api;

import com.ralverix.externInterfaces.service.IpApiClient;
import com.norvedor.util.DnsAndPingInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host with the system's ping (iputils) and fills a DnsAndPingInfo from its replies.
 */
public class PingExecutor {
    static final int COUNT = 5;

    /**
     * Matches reply lines such as "ttl=57 time=12.3 ms". Other lines, including error text merged
     * in by redirectErrorStream, are skipped.
     */
    private static final Pattern REPLY = Pattern.compile("ttl=(\\d+) time=([\\d.]+) ms");

    /**
     * Sends COUNT pings of size data bytes to the first address of host, which may also be a URL.
     * Throws when the name does not resolve or ping cannot run.
     */
    public DnsAndPingInfo ping(String host, int size) throws IOException {
        DnsAndPingInfo info = new DnsAndPingInfo();
        info.serverAddress = host;
        info.startTime = String.valueOf(System.currentTimeMillis());
        // A malformed URL throws MalformedURLException, an IOException, so it leaves this method
        // like any other failure.
        IpApiClient.Lookup found = new IpApiClient().lookup(host.contains("://") ? new URL(host).getHost() : host);
        info.serverIps = found.ipList;
        info.ipAddress = found.ip;
        // -n skips reverse lookups, -i 0.2 spaces probes 200 ms apart, and -W 1 waits a second per
        // reply.
        Process process = new ProcessBuilder("ping", "-n", "-c", String.valueOf(COUNT), "-i", "0.2", "-W", "1",
                "-s", String.valueOf(size), found.ip).redirectErrorStream(true).start();
        List<Double> rtts = new ArrayList<>();
        List<Integer> ttls = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher reply = REPLY.matcher(line);
                if (reply.find()) {
                    ttls.add(Integer.parseInt(reply.group(1)));
                    rtts.add(Double.parseDouble(reply.group(2)));
                }
            }
        } finally {
            process.destroy();
        }
        info.endTime = String.valueOf(System.currentTimeMillis());
        // Integer percentage: 4 replies of 5 give 100 * 1 / 5 = 20.
        info.packetLoss = info.lostRate = String.valueOf(100 * (COUNT - rtts.size()) / COUNT);
        // With no replies, the RTT and TTL fields stay unset and loss is 100.
        if (!rtts.isEmpty()) {
            double sum = 0, jitter = 0;
            for (int i = 0; i < rtts.size(); i++) {
                sum += rtts.get(i);
                jitter += i > 0 ? Math.abs(rtts.get(i) - rtts.get(i - 1)) : 0;
            }
            info.delay = info.avgRtt = String.valueOf(Math.round(sum / rtts.size()));
            info.minRtt = String.valueOf(Math.round(Collections.min(rtts)));
            info.maxRtt = String.valueOf(Math.round(Collections.max(rtts)));
            // Mean gap between consecutive round trips: 10, 14, 12 ms give (4 + 2) / 2 = 3. A
            // single reply gives 0.
            info.jitter = String.valueOf(Math.round(rtts.size() > 1 ? jitter / (rtts.size() - 1) : 0));
            int ttlSum = 0;
            for (int ttl : ttls) {
                ttlSum += ttl;
            }
            info.avgTtl = String.valueOf(Math.round((double) ttlSum / ttls.size()));
            info.minTtl = String.valueOf(Collections.min(ttls));
            info.maxTtl = String.valueOf(Collections.max(ttls));
        }
        return info;
    }
}
