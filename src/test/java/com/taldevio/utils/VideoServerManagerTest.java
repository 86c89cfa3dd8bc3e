/*
 * Runs VideoServerManager.init against a local VideoServer that holds videos of several qualities
 * and formats, and checks which server and which video the request ends up naming. Each test
 * stores the preference switch, the chosen server name, a database row for that name and the app's
 * server list. It then lets init fill in the request while the server runs.
 */
package com.taldevio.utils;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.norvedor.entity.POServerselect;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.ui.model.ParseRequest;
import com.ralverix.externInterfaces.impl.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoServerManagerTest {

    @After
    public void tearDown() {
        // AppSettings is a shared singleton, so its server list is reset here to keep one test's
        // servers out of the next.
        AppSettings.getInstance().setVideoServers(new String[1]);
    }

    /** Asks for the "uq" (720P) video with the given open-server setting; the stand-in is on 9098. */
    private ParseRequest init(boolean openServer, String serverName, String firstServer) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("OpenVideoServer", openServer).putString("SERVER_NAME", serverName).commit();
        new DbHelper<POServerselect>().create(new POServerselect(serverName, true));
        AppSettings.getInstance().setVideoServers(new String[]{firstServer});
        ParseRequest request = new ParseRequest();
        request.setQuality("uq");
        // The server closes when the try block ends, so init must get all it needs from it during
        // the call; the URL checked afterwards is only text.
        try (VideoServer server = new VideoServer(9098, "REPLACE_WITH_KEY", "agent-7")) {
            server.addVideo("1080P", "HPD", new byte[]{1});
            server.addVideo("720P", "HLS", new byte[]{2});
            server.addVideo("720P", "HPD", new byte[]{3});
            VideoServerManager.getInstance().init(request);
        }
        return request;
    }

    @Test
    public void openServerOnTakesTheChosenServerAndItsVideoOfTheWantedQuality() throws Exception {
        ParseRequest request = init(true, "localhost:9098", "localhost:9097");

        assertEquals("http://127.0.0.1:9098/videos/2.mp4", request.getVideoUrl());
        assertEquals("local", request.getSourceType());
        assertEquals("127.0.0.1", request.getVideoServerAddress());
    }

    @Test
    public void aServerWithoutPortIsAskedOnTheDefaultPortAfterOneWithAPort() throws Exception {
        init(true, "localhost:9098", "localhost:9097");
        try (VideoServer server = new VideoServer(80, "REPLACE_WITH_KEY", "agent-7")) {
            server.addVideo("720P", "HPD", new byte[]{4});
            // The earlier call used port 9098, but this one must not keep that port. The URL
            // leaves out 80 because it is HTTP's default port.
            assertEquals("http://127.0.0.1/videos/0.mp4", init(true, "localhost", "localhost:9097").getVideoUrl());
        }
    }

    @Test
    public void openServerOffTakesTheFirstOfTheAppsServers() throws Exception {
        // With the switch off, the chosen name on 9097 is passed over for the first entry of the
        // app's list.
        ParseRequest request = init(false, "localhost:9097", "localhost:9098");

        assertEquals("http://127.0.0.1:9098/videos/2.mp4", request.getVideoUrl());
    }
}
