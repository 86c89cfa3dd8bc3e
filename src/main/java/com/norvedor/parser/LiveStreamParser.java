/*
 * Resolves live-stream room sources. parse checks the request and hands a ParseTask to
 * TaskExecutor. fetchContent downloads a response body as text, and parseRoomInfo maps the data
 * array of a JSON payload into a LiveRoomInfo. Both helpers are package-visible and keep no
 * instance state.
 */
package com.norvedor.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvedor.callback.ParseCallback;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LiveStreamParser implements UrlParser {
    private static final String TAG = LiveStreamParser.class.getName();

    /**
     * Uses data[inputLevel] when that index is below the array size, else data[0], and copies five
     * fields from it. Returns null when data is absent or empty; if a key is missing, get returns
     * null and the accessor after it throws.
     */
    LiveRoomInfo parseRoomInfo(String jsonString, int inputLevel) {
        Gson parser = new Gson();
        JsonObject json = parser.fromJson(jsonString, JsonObject.class);

        JsonArray array = json.getAsJsonArray("data");
        LiveRoomInfo roomInfo = null;
        if (array != null && array.size() > 0) {
            JsonObject obj;
            if (inputLevel < array.size())
                obj = array.get(inputLevel).getAsJsonObject();
            else
                obj = array.get(0).getAsJsonObject();

            Log.i(TAG, "六间房 6Rooms解析得到直播视频源信息：" + obj.toString());

            roomInfo = new LiveRoomInfo(this);
            roomInfo.liveShowId = obj.get("liveShowId").getAsString();
            roomInfo.posterPic = obj.get("posterPic").getAsString();
            roomInfo.countWatching = obj.get("countWatching").getAsInt();
            roomInfo.videoPath = obj.get("videoPath").getAsString();
            roomInfo.liveShowUrl = obj.get("liveShowUrl").getAsString();
        }

        return roomInfo;
    }

    /**
     * Returns the body with its line breaks removed, an empty string when the response has no
     * entity, or null on an I/O error, including an 8-second connect or read timeout.
     */
    final String fetchContent(String url) {
        String response = "";
        HttpClient httpClient = new DefaultHttpClient();

        HttpParams httpParameters = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
        HttpConnectionParams.setSoTimeout(httpParameters, 8000);

        HttpGet httpRequest = new HttpGet(url);
        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            HttpEntity resEntity = httpResponse.getEntity();
            if (resEntity != null) {
                InputStream is = resEntity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String readLine;
                while (((readLine = reader.readLine()) != null)) {
                    response += readLine;
                }
            }
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } finally {
            // Aborting in finally releases the request whether or not reading finished.
            httpRequest.abort();
        }
        return response;
    }

    @Override
    public void parse(final ParseRequest parseRequest, final ParseCallback parseCallback) {

        final String url = parseRequest.getUrl();

        // A missing source type or URL is reported at once as code 2 with no results; otherwise
        // parsing is handed to the task executor.
        if (parseRequest.getSourceType() == null || url == null) {
            parseCallback.onResult(2, null, null);
            return;
        }

        ParseTask r = new ParseTask(this, "Thread - YoutubeUrlParser - parseUrl", parseRequest, parseCallback);
        TaskExecutor.getInstance().execute(r);
    }
}
