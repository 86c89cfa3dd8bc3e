package com.norvedor.metrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.norvedor.entity.POVideo;
import com.norvedor.entity.VideoInfo;
import com.norvedor.entity.VideoTransfer;
import com.taldevio.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoMetricsTest {

    /**
     * 1080p VP9 at 4000 kbps on youtube, in after 2 s (1 s for its 2-second buffer), 30 ms to the
     * video server, 1.2 s of stalls in 60 s.
     */
    private static VideoInfo measured() {
        VideoInfo info = new VideoInfo();
        info.setWebsiteName("youtube");
        info.setWidth(1920);
        info.setHeight(1080);
        info.setVideoEncoding("VP9");
        info.setBitrate(4000);
        info.setCreate_to_play_time(2000);
        info.setFirstBufRxBytesFromCreate(1000000);
        info.setCreate_to_play_time2Seconds(1000);
        info.setFirstBufRxBytesFromCreate2Seconds(500000);
        info.setTotal_play_time(60000);
        info.setTotal_buffer_time(1200);
        info.setPingNumBytesVideoServerAvgRTT("30");
        return info;
    }

    @Test
    public void scoresAMeasuredVideo() {
        VideoInfo info = measured();
        VideoMetrics metrics = new VideoMetrics(info);
        // 2000 ms + 8 x 30 ms of set-up
        assertEquals(2240, metrics.computeStartupTime());
        assertEquals(8 * 1000000 / 2240, metrics.getFirstBufferBitrate());
        assertEquals(0.02, metrics.getStallRatio(), 0);
        // 1080p, VP9 needs 2667 kbps: full quality 4.1; startup 2.24 s; stall ratio 0.02
        assertEquals(4.1, metrics.getQualityScore(), 0);
        assertEquals(4.45, metrics.getSwitchScore(), 0);
        assertEquals(4.15, metrics.getStallScore(), 0);
        assertEquals(5, metrics.getVariationScore(), 0);

        info.addVMOSInfo(MainApplication.getInstance());
        assertArrayEquals(new double[]{3.58, 4.1, 4.45, 4.15},
                new double[]{info.getVMOS(), info.getSQuality(), info.getSLoading(), info.getSStalling()}, 0);

        // the stored video scored on its 2-second buffer
        POVideo video = new VideoTransfer().entityTranslate(measured(), new POVideo());
        VideoMetrics twoSeconds = new VideoMetrics(video, 2);
        assertEquals(1240, twoSeconds.computeStartupTime());
        assertEquals(8 * 500000 / 1240, twoSeconds.getFirstBufferBitrate());
        assertEquals(4.89, twoSeconds.getSwitchScore(), 0);
    }

    /**
     * Unknown sizes and long startups score lowest, and a video that never played has no stall
     * score to its credit; without a startup time the test is not scored at all.
     */
    @Test
    public void scoreRulesAtTheirBounds() {
        VideoInfo info = measured();
        info.setHeight(4320);
        info.setWidth(7680);
        info.setCreate_to_play_time(12000);
        info.setTotal_play_time(0);
        VideoMetrics worst = new VideoMetrics(info);
        assertArrayEquals(new double[]{1, 1, 1}, new double[]{worst.getQualityScore(), worst.getSwitchScore(), worst.getStallScore()}, 0);
        assertEquals(1, info.addVMOSInfo(MainApplication.getInstance()).getVMOS(), 0);

        // 720p H.264 at half of what youtube's SD service needs (1600 kbps)
        info = measured();
        info.setHeight(720);
        info.setWidth(1280);
        info.setVideoEncoding("H.264");
        info.setBitrate(800);
        assertEquals(1 + 2.4 * (0.7 + 0.3 * 0.5), new VideoMetrics(info).getQualityScore(), 0.005);

        info.setCreate_to_play_time(0);
        assertEquals(0, info.addVMOSInfo(MainApplication.getInstance()).getVMOS(), 0);
    }

    /**
     * Without GPS and Baidu coordinates, the Gaode pair gives the location.
     */
    @Test
    public void resolvesTheGaodeLocation() {
        VideoInfo info = new VideoInfo();
        info.setLatGaode("39.9");
        info.setLonGaode("116.4");
        assertArrayEquals(new double[]{39.9, 116.4}, VideoGeoUtils.resolveLocation(info), 0);
    }
}
