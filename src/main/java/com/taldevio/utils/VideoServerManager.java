/*
 * Picks a video server, resolves its host through IpApiClient and queries it over HTTP to choose a
 * playback URL, which is written back into the ParseRequest callback. init or initBackupServer
 * sets serverAddress and serverParts, then fetchServerInfo requests /videoServices. It decrypts
 * the body into the static userAgent and immediately calls fetchVideoAddresses, which sends that
 * value as the User-Agent header. fetchServerStatus reuses the same address state and userAgent
 * later. Each request blocks, with 8-second connect and read timeouts, so on Android these methods
 * must run off the main thread.
 */
package com.taldevio.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.service.IpApiClient;
import com.taldevio.MainApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvedor.util.CipherHelper;
import com.norvedor.entity.POServerselect;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.ui.model.ParseRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VideoServerManager {
    /**
     * Created eagerly when the class loads; the constructor is public too, so other instances can
     * exist, but userAgent is shared by all of them.
     */
    private static VideoServerManager instance = new VideoServerManager();
    public static VideoServerManager getInstance() {
        return instance;
    }

    private DbHelper<POServerselect> dbHelper = new DbHelper<>();
    /**
     * Set by init. fetchVideoAddresses reads its quality and writes the chosen URL, source type
     * and address into it, so init must come before any fetch; initBackupServer does not set it.
     */
    ParseRequest callback;
    String serverAddress = "";
    /**
     * Element 1 holds ":port" or "" and is appended after the host in every URL built here; the
     * two-empty-string default keeps serverParts[1] safe to read before any split.
     */
    String[] serverParts = new String[]{"",""};

    /**
     * Stays empty until fetchServerInfo decrypts a response, so a status request sent before that
     * carries an empty User-Agent header.
     */
    public static String userAgent = "";

    public VideoServerManager() {

    }

    private void  fetchServerInfo (String urlString) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);

        HttpGet httpget = new HttpGet(urlString);


        String output = "";
        try{
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                int size = 1024*100;
                byte[] bytes = new byte[size];
                int readSize = 0;
                InputStream input = entity.getContent();
                while((readSize = input.read(bytes)) > 0){
                    output += new String(bytes, 0, readSize, "utf-8");
                }
                try {
                    // Decryption turns the whole response body into the header value. Any
                    // exception here, or inside fetchVideoAddresses, returns early and skips
                    // input.close, while the finally block still aborts the request.
                    userAgent = CipherHelper.decrypt("REPLACE_WITH_KEY", output);
                    //fetch video addresses
                    fetchVideoAddresses();


                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, early returns included, so the connection manager is always shut
            // down for this one-off client.
            httpget.abort();
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * The server is the saved SERVER_NAME when the OpenVideoServer switch is on and a name is
     * saved; its public flag then comes from the POServerselect row whose ip equals that name.
     * Otherwise the first configured video server is used and is marked non-public.
     */
    public void init(ParseRequest callback) {
        this.callback = callback;

        boolean isPublic = true;
        SharedPreferences defaultSP = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        boolean openVideoServer = defaultSP.getBoolean("OpenVideoServer", false);
        serverAddress = defaultSP.getString("SERVER_NAME", "");
        if (serverAddress.equals("") || !openVideoServer) {
            serverAddress = AppSettings.getInstance().getVideoServers()[0];
            isPublic = false;
        } else {
            POServerselect serverSelect = dbHelper.querySingleForEq(POServerselect.class, "ip", serverAddress);
            isPublic = serverSelect.getSelectpublic();
        }
        // The callback learns the public flag before any network work, even if the lookup or the
        // fetch fails later.
        callback.setPublicServer(isPublic);

        //fetch server info
        if (serverAddress != null && !serverAddress.equals("")) {
            serverParts = new String[]{"",""};
            if (serverAddress.contains(":")) {
                serverParts = serverAddress.split(":");
                serverAddress = serverParts[0];
                serverParts[1] = ":" + serverParts[1];
            }
            try {
                // The host is replaced by the IP that IpApiClient returns. If the lookup throws,
                // no request is made, but serverAddress and serverParts keep the unresolved host,
                // and fetchServerStatus would use them.
                serverAddress = new IpApiClient().lookup(serverAddress).ip;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            fetchServerInfo("http://" + serverAddress + serverParts[1] + "/videoServices");
        }
    }

    public void initBackupServer() {
        // Runs only when at least two video servers are configured, and uses the second one; it
        // follows the same split, lookup and fetch steps as init but leaves the callback's public
        // flag untouched.
        if (AppSettings.getInstance().getVideoServers().length > 1) {
            if(AppSettings.getInstance().getVideoServers().length>1)
                serverAddress = AppSettings.getInstance().getVideoServers()[1];
            else
               serverAddress = "203.0.113.86:9098";
            if (serverAddress == null || serverAddress.equals(""))
                return;
            //fetch server info
            serverParts = new String[]{"",""};
            if (serverAddress.contains(":")) {
                serverParts = serverAddress.split(":");
                serverAddress = serverParts[0];
                serverParts[1] = ":" + serverParts[1];
            }
            try {
                serverAddress = new IpApiClient().lookup(serverAddress).ip;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            fetchServerInfo("http://" + serverAddress + serverParts[1] + "/videoServices");
        }
    }

    /**
     * Maps quality codes to resolution labels, for example "uq" to "720P". Unknown codes and null
     * give null, and no resolution string equals null, so no video entry then matches.
     */
    private String mapResolution(String q) {
        String resolution = null;
        if (q == null) return null;
        switch (q) {
            case "sq":
                resolution = "360P";
                break;
            case "hq":
                resolution = "480P";
                break;
            case "uq":
                resolution = "720P";
                break;
            case "1080":
                resolution = "1080P";
                break;
        }
        return resolution;
    }

    private void fetchVideoAddresses() {
        // Built from the state left by init: the host is already the resolved IP, and
        // serverParts[1] adds the port if one was given.
        String urlString = "http://" + serverAddress + serverParts[1] + "/videoServices/resources/info/videoAddresses.php";

        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);

        HttpGet httpget = new HttpGet(urlString);
        httpget.setHeader("User-Agent", userAgent);

        String output = "";
        try{
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                int size = 1024*100;
                char[] bytes = new char[size];
                int readSize = 0;
                InputStreamReader input = new InputStreamReader(entity.getContent(), "utf-8");
                while((readSize = input.read(bytes)) > 0){
                    output += new String(bytes, 0, readSize);
                }
                try {
                    // Expects a JSON object whose "VideoInformation" array holds items with
                    // Resolution, Protocol and Url. A missing field or malformed JSON throws, is
                    // caught below, and leaves the callback unchanged.
                    JsonArray videoArray = new Gson().fromJson(output, JsonObject.class).get("VideoInformation").getAsJsonArray();
                    List<String> validAdresses = new ArrayList<>();
                    for (int i=0;i<videoArray.size();i++) {
                        String resolution = videoArray.get(i).getAsJsonObject().get("Resolution").getAsString();
                        String type = videoArray.get(i).getAsJsonObject().get("Protocol").getAsString();
                        // Only entries using the HPD protocol at the requested resolution qualify;
                        // matching is exact and case-sensitive.
                        if (resolution.equals(mapResolution(this.callback.getQuality())) && type.equals("HPD")) {
                            String url = videoArray.get(i).getAsJsonObject().get("Url").getAsString();
                            validAdresses.add(url);
                        }
                    }
                    if (validAdresses.size() > 0) {
                        Random rand = new Random();
                        // Picks one match at random; with three matches, nextInt(3) returns index
                        // 0, 1 or 2. With no match, the callback's URL, source type and address
                        // stay as they were.
                        callback.setVideoUrl(validAdresses.get(rand.nextInt(validAdresses.size())));
                        callback.setSourceType("local");
                        callback.setServerAddress(serverAddress);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpget.abort();
            httpClient.getConnectionManager().shutdown();
        }
    }

    public String fetchServerStatus() {
        // Null means no server has been chosen yet; an address that failed its lookup is still
        // non-empty and passes this check.
        if (serverAddress == null || serverAddress.equals("")) return null;

        String ip = serverAddress;

        String urlString = "http://" + ip + serverParts[1] + "/videoServices/resources/info/serverStatus.php";

        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        HttpConnectionParams.setSoTimeout(httpParams, 8000);

        HttpGet httpget = new HttpGet(urlString);
        httpget.setHeader("User-Agent", userAgent);

        String output = "";
        try{
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                int size = 1024*100;
                char[] bytes = new char[size];
                int readSize = 0;
                InputStreamReader input = new InputStreamReader(entity.getContent(), "utf-8");
                while((readSize = input.read(bytes)) > 0){
                    output += new String(bytes, 0, readSize);
                }
                input.close();
                // Returning from inside try still runs the finally block, so the client shuts down
                // after the body is read.
                return output;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            httpget.abort();
            httpClient.getConnectionManager().shutdown();
        }
        // Reached only when the response had no entity, so the result is ""; an IOException also
        // yields "", and only a missing address yields null.
        return output;
    }
}
