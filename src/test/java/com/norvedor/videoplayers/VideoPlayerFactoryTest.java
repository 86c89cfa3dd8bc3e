/*
 * Drives players built by VideoPlayerFactory for the "system" key against Robolectric's
 * ShadowMediaPlayer, with the main looper's virtual clock standing for time. The helper registers
 * fake media for a URL, builds an activity, wires a progress sink and a result callback into
 * shared lists, and starts playback with a local profile. The tests then advance the clock in
 * steps and check when each player finishes, the order of events and result states, and the
 * figures in the reported VideoInfo.
 */
package com.norvedor.videoplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.norvedor.core.intercept.VideoDownloaderInterceptor;
import com.norvedor.entity.VideoInfo;
import com.norvedor.ui.model.ParseRequest;
import com.ralverix.externInterfaces.ExternalEventSink;
import com.ralverix.externInterfaces.StatsCallback;
import com.ralverix.externInterfaces.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFactoryTest {
    private static final String URL = "http://video.example/movie.mp4";

    /**
     * Shared by every player a test creates, so results records the finish states of all players
     * in the order they end.
     */
    final List<Integer> events = new ArrayList<>();
    final List<Integer> results = new ArrayList<>();
    VideoInfo result;

    /**
     * A player from the factory for a video of the given length that takes 200 ms to prepare.
     */
    VideoPlayer player(String url, int durationMs, ShadowMediaPlayer.MediaInfo media) {
        // Registers the fake media for this URL before the player opens it; MediaInfo carries the
        // duration and the preparation delay in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayer player = new VideoPlayerFactory().create("system", url, activity);
        player.setProgressListener(new ExternalEventSink() {
            @Override
            public void onEvent(int event, VideoInfo videoInfo) {
                events.add(event);
            }
        });
        player.setResultListener(new StatsCallback() {
            @Override
            public void onStats(int state, VideoInfo videoInfo) {
                results.add(state);
                result = videoInfo;
            }
        });
        ParseRequest profile = new ParseRequest();
        profile.setSourceType("local");
        profile.setFileSize("2500000");
        profile.setDuration(durationMs);
        player.play(new FrameLayout(activity), profile);
        return player;
    }

    /**
     * A 5 s video that stalls for 1 s at 2 s.
     */
    @Test
    public void systemPlayerPlaysAUrlAndReportsBufferingStallsAndCompletion() {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 200);
        media.scheduleBufferUnderrunAtOffset(2000, 1000);
        VideoPlayer player = player(URL, 5000, media);
        // 200 ms of preparation, 5000 ms of media and a 1000 ms stall end at 6200 ms of virtual
        // time, so the player still runs at 6100 ms and finishes after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertFalse(player.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(player.isFinished());
        assertEquals(List.of(1, 2, 1, 2), events);
        assertEquals(List.of(3), results);
        assertTrue(result.isPlayed());
        assertEquals("HPD", result.getTestType());
        // 2,500,000 bytes × 8 / 5 s = 4,000,000 bit/s, which is the asserted 4000 in kbps.
        assertEquals(4000, result.getBitrate(), 0.001);
        assertEquals(6200, result.getTotal_play_time());
        assertEquals(1, result.getCountBufferTimes());
        assertEquals(1000, result.getTotal_buffer_time());
    }

    /**
     * A playback error ends the test as failed; a download that brings no byte for 20 s, or the
     * test time (30 s), ends it as played.
     */
    @Test
    public void endsOnAnErrorADeadDownloadOrTheTestTime() {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 200);
        // The error fires 1000 ms into playback, after the 200 ms preparation, so by 1300 ms the
        // player has failed with result 4.
        media.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        VideoPlayer failing = player(URL, 60000, media);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(failing.isFinished());
        assertEquals(List.of(4), results);

        VideoPlayer dead = player(URL + "?dead", 60000, new ShadowMediaPlayer.MediaInfo(60000, 200));
        // The received byte count is fixed at 5000 and never changes again, so the interceptor
        // attached to dead sees no new bytes.
        ShadowTrafficStats.setTotalRxBytes(5000);
        VideoDownloaderInterceptor interceptor = new VideoDownloaderInterceptor();
        interceptor.attach(dead);
        interceptor.start();
        // dead and timed are created at the same moment, 1300 ms in, so both limits are counted
        // from there.
        VideoPlayer timed = player(URL + "?timed", 60000, new ShadowMediaPlayer.MediaInfo(60000, 200));
        // After 19 s without bytes dead is still running; by 21 s its 20 s limit has ended it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19000));
        assertFalse(dead.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(dead.isFinished());
        // timed is at 29 s here and finishes by 31 s, its 30 s test time, well before its 60 s of
        // media run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertFalse(timed.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(timed.isFinished());
        // Results in finishing order: the failed player first, then dead and timed, which both end
        // as played.
        assertEquals(List.of(4, 3, 3), results);
    }
}
