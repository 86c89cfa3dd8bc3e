package com.ralverix.externInterfaces.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorsavan.upload.Logger;
import com.norvedor.entity.IPInfo;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Asks the IP-info API which country, ISP and external address this device's connection has, and
 * looks up the addresses and names of hosts.
 */
public class IpApiClient {
    static final String TAG = IpApiClient.class.getName();

    /** Answers for the address that asks: status, countryCode, isp and query (that address). */
    static final String API_URL = "http://ip-api.com/json/";

    private static final IpApiClient instance = new IpApiClient();

    public static IpApiClient getInstance() {
        return instance;
    }

    /** A host's addresses: ip is the first, ipList all of them comma-separated. */
    public static class Lookup {
        public String ip;
        public String ipList;
    }

    public Lookup lookup(String host) throws UnknownHostException {
        // InetAddress would answer the loopback address for no host.
        if (host == null || host.isEmpty()) {
            throw new UnknownHostException("no host");
        }
        Lookup found = new Lookup();
        for (InetAddress address : InetAddress.getAllByName(host)) {
            if (found.ip == null) {
                found.ip = found.ipList = address.getHostAddress();
            } else {
                found.ipList += "," + address.getHostAddress();
            }
        }
        return found;
    }

    /**
     * Asks the API up to 1 + retries times; the fields stay null when no answer succeeds.
     */
    public IPInfo fetchInfo(int retries) {
        IPInfo info = new IPInfo();
        for (int i = 0; i <= retries; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(API_URL).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try {
                    JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
                    if ("success".equals(reply.get("status").getAsString())) {
                        info.setCountryCode(reply.get("countryCode").getAsString());
                        info.setNetworkISPName(reply.get("isp").getAsString());
                        info.setUEExternalIP(reply.get("query").getAsString());
                        return info;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger.getInstance().logException(TAG, "fetchInfo attempt " + i, e);
            }
        }
        return info;
    }

    /** Null when the API gives no answer. */
    public String getCountryCode() {
        return fetchInfo(0).getCountryCode();
    }

    /**
     * The host name of the address, looked up up to 1 + retries times; the address itself when it
     * has none.
     */
    public String getServerAddressName(String ip, int retries) throws UnknownHostException {
        String name = ip;
        for (int i = 0; i <= retries && name.equals(ip); i++) {
            name = InetAddress.getByName(ip).getCanonicalHostName();
        }
        return name;
    }
}
