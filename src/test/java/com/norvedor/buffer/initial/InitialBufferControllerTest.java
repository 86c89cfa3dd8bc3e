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
     * Starts the measurement of info and lets the device receive 100,000 more bytes every 20 ms
     * until count events are in; the sampler's own timer (on the wall clock) picks the counts up.
     */
    private static List<Integer> measure(VideoInfo info, int count) throws InterruptedException {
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
        for (int i = 1; events.size() < count && i < 500; i++) {
            ShadowTrafficStats.setTotalRxBytes(i * 100000);
            Thread.sleep(20);
        }
        controller.stop();
        return events;
    }

    /** A video of 2000 kbps from the given site: 10,000,000 bytes over 40 s. */
    private static VideoInfo video(String site) {
        VideoInfo info = new VideoInfo();
        info.setWebsiteName(site);
        info.setVideoSize(10000000);
        info.setDuration(40000);
        info.setStartCreateTime(System.currentTimeMillis());
        return info;
    }

    private static TrafficPoint point(long timeMillis, long rxBytes) {
        TrafficPoint point = new TrafficPoint();
        point.timeMillis = timeMillis;
        point.rxBytes = rxBytes;
        return point;
    }

    /**
     * A migu video with a 6 s user buffer: thresholds of 500, 750, 1000 and 1500 KB. Only the
     * order of the measured points is fixed.
     */
    @Test
    public void measuresTheTwoThreeFourSecondAndUserDefinedBuffers() throws Exception {
        MainApplication app = MainApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_user_defined_buffer_size), "6").commit();
        VideoInfo info = video("migu");

        assertEquals(List.of(7, 8), measure(info, 2));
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

    /** With startup off, migu's user threshold (the 4 s of the default setting) is measured too. */
    @Test
    public void miguWithStartupOffMeasuresItsUserDefinedBuffer() throws Exception {
        MainApplication app = MainApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.settingUseTaldevio), false).commit();
        VideoInfo info = video("migu");

        assertEquals(List.of(7, 8), measure(info, 2));
        assertEquals(4, info.getInitialBufferSizeUserDefined());
        assertTrue(info.getFirstBufRxBytesFromCreateUserDefined() > 1000 * 1024);
    }

    @Test
    public void videoWithoutSiteNameIsMeasured() throws Exception {
        VideoInfo info = video(null);

        assertEquals(List.of(7), measure(info, 1));
        assertTrue(info.getFirstBufRxBytesFromCreate() > 1000 * 1024);
    }

    /**
     * The buffer ends at sample 1 when the first interval alone fills it; two samples of the same
     * millisecond give no speed.
     */
    @Test
    public void bufferEndAndSpeedOfTheFirstSamples() {
        assertEquals(1, TrafficSampler.findEndIndex(1, List.of(point(0, 0), point(10, 2048), point(20, 4096))));
        assertEquals(0, InitialBufferController.calcSpeed(List.of(point(0, 0), point(0, 2048)), 1), 0);
    }
}
