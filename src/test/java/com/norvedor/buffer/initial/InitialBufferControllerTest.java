package com.norvedor.buffer.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.norvedor.entity.VideoInfo;
import com.ralverix.externInterfaces.ExternalEventSink;
import com.taldevio.MainApplication;
import com.taldevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class InitialBufferControllerTest {

    /**
     * A migu video of 2000 kbps with a 6 s user buffer: thresholds of 500, 750, 1000 and 1500 KB.
     * The device receives 100,000 more bytes every 20 ms until both events are in; the sampler's
     * own timer (on the wall clock) picks the counts up, so only their order is fixed.
     */
    @Test
    public void measuresTheTwoThreeFourSecondAndUserDefinedBuffers() throws Exception {
        MainApplication app = MainApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_user_defined_buffer_size), "6").commit();
        VideoInfo info = new VideoInfo();
        info.setWebsiteName("migu");
        info.setVideoSize(10000000);
        info.setDuration(40000);
        info.setStartCreateTime(System.currentTimeMillis());
        final List<Integer> events = new CopyOnWriteArrayList<>();
        InitialBufferController controller = new InitialBufferController();
        controller.setVideoInfo(info);
        controller.setEventSink(new ExternalEventSink() {
            @Override
            public void onEvent(int event, VideoInfo videoInfo) {
                events.add(event);
            }
        });
        ShadowTrafficStats.setTotalRxBytes(0);
        controller.start();
        for (int i = 1; events.size() < 2 && i < 500; i++) {
            ShadowTrafficStats.setTotalRxBytes(i * 100000);
            Thread.sleep(20);
        }
        controller.stop();

        assertEquals(List.of(7, 8), events);
        assertEquals(6, info.getInitialBufferSizeUserDefined());
        assertTrue(info.getFirstBufRxBytesFromCreate2Seconds() > 500 * 1024);
        assertTrue(info.getFirstBufRxBytesFromCreateOTT() > 750 * 1024);
        assertTrue(info.getFirstBufRxBytesFromCreate() > 1000 * 1024);
        assertTrue(info.getFirstBufRxBytesFromCreateUserDefined() > 1500 * 1024);
        assertTrue(info.getCreate_to_play_time2Seconds() > 0);
        assertTrue(info.getCreate_to_play_timeOTT() >= info.getCreate_to_play_time2Seconds());
        assertTrue(info.getCreate_to_play_time() >= info.getCreate_to_play_timeOTT());
        assertTrue(info.getCreate_to_play_timeUserDefined() >= info.getCreate_to_play_time());
        assertTrue(info.getInitEndDLSpeed() > 0);
        assertTrue(info.getHDVerifyResult().startsWith("cycleSpeed,cycleDelay,startPoint,cycleTraffic\n"));
    }
}
