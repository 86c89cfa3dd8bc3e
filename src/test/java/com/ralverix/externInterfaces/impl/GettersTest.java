/*
 * Drives TrafficGetter and MetricsGetter against a Recorder listener under Robolectric's paused
 * main looper, whose clock advances only when the test idles it. The traffic part fakes the
 * received-byte total before and after one interval and checks the single speed reported. The
 * metrics part starts measuring a filled-in VideoInfo with ping figures and checks the quality
 * samples and basic info reported over two seconds.
 */
package com.ralverix.externInterfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.norvedor.entity.VideoInfo;
import com.norvedor.util.DnsAndPingInfo;
import com.ralverix.uistatesImpl.VideoStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GettersTest {

    /**
     * Keeps every throughput, quality-sample and basic-info callback in arrival order; the state,
     * peak-speed and end callbacks are ignored.
     */
    static class Recorder implements VideoStateListener {
        final List<Double> speeds = new ArrayList<>();
        final List<double[]> samples = new ArrayList<>();
        final List<VideoInfo> basicInfos = new ArrayList<>();

        @Override
        public void onThroughput(double speed) {
            speeds.add(speed);
        }

        @Override
        public void onQualitySample(double vmos, double bitrate, int resolution) {
            // The int resolution is widened to double so that each sample fits one array: vMOS,
            // bitrate, resolution.
            samples.add(new double[]{vmos, bitrate, resolution});
        }

        @Override
        public void onStateChanged(int state, VideoInfo poVideo) {
        }

        @Override
        public void onBasicInfo(VideoInfo basicInfo) {
            basicInfos.add(basicInfo);
        }

        @Override
        public void onPeekSpeed(double peekSpeed) {
        }

        @Override
        public void onTestEnd() {
        }
    }

    /**
     * This app's uid counter reads as unsupported under Robolectric, so the device's count is used.
     * The video: 1280x720 at 2000 kbps on youku, in after 1.5 s, with a 50 ms ping before the test:
     * startup 1.9 s, so quality 3.4, loading 4.6, no stall, vMOS 3.33.
     */
    @Test
    public void trafficAndMetricsGettersReportSpeedAndQualitySamples() {
        Recorder recorder = new Recorder();
        TrafficGetter trafficGetter = new TrafficGetter(recorder);
        trafficGetter.setUid(Process.myUid());
        ShadowTrafficStats.setTotalRxBytes(1000000);
        trafficGetter.start();
        // Running the tasks that start posted before the counter is raised lets the first reading
        // see 1,000,000 bytes.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTrafficStats.setTotalRxBytes(1125000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        trafficGetter.stop();
        // The one speed matches the 125,000-byte rise counted in bits over the 100 ms idled:
        // 1,000,000 bits / 100 ms = 10,000 per millisecond, i.e. 10,000 kbit/s.
        assertEquals(List.of(10000.0), recorder.speeds);

        VideoInfo info = new VideoInfo();
        info.setWebsiteName("youku");
        info.setWidth(1280);
        info.setHeight(720);
        info.setBitrate(2000);
        info.setCreate_to_play_time(1500);
        info.setFirstBufRxBytesFromCreate(500000);
        DnsAndPingInfo ping = new DnsAndPingInfo();
        ping.avgRtt = "50";
        MetricsGetter metricsGetter = new MetricsGetter(recorder);
        metricsGetter.setPingInfo(ping);
        metricsGetter.start(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        metricsGetter.stop();

        // Two samples arrive in the 2000 ms idled; index 1 is the later one, and its resolution is
        // the 720 height, not the width.
        assertEquals(2, recorder.samples.size());
        assertEquals(3.33, recorder.samples.get(1)[0], 0.001);
        assertEquals(2000, recorder.samples.get(1)[1], 0.001);
        assertEquals(720, recorder.samples.get(1)[2], 0.001);
        assertEquals(1, recorder.basicInfos.size());
        // The test expects "0" here even though the ping info passed in has an average RTT of
        // "50".
        assertEquals("0", info.getPingNumBytesVideoServerAvgRTT());
    }
}
