/*
 * Runs UiStateHandlerImpl.parse against a local SiteParseServer for each site key and checks the
 * callback's code and the request fields it filled in. A fresh server is created before each test
 * and closed after it. addVideo registers a page or list under a quality name, with a duration in
 * seconds and one body per segment, and returns the URL the parser should end on. assertResolved
 * treats code 4 as resolved, a missing URL gives 2, and 5, 3 and 6 are the codes the tests expect
 * for empty answers and for the last test's keys.
 */
package com.ralverix.uistatesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvedor.parser.SiteParseServer;
import com.norvedor.ui.model.ParseRequest;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each parse runs as UrlParsePresenter starts it: UiStateHandlerImpl.parse with the request's
 * source type, the first result taken from the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UiStateHandlerImplTest {

    private SiteParseServer server;

    @Before
    public void startServer() throws Exception {
        server = new SiteParseServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Holds one callback answer: the code, the request as handed back (which may be null) and the
     * payload.
     */
    private static class Result {
        int code;
        ParseRequest request;
        Serializable payload;
    }

    private static Result parse(String site, String url, String quality) throws InterruptedException {
        ParseRequest request = new ParseRequest();
        request.setSourceType(site);
        request.setUrl(url);
        request.setQuality(quality);
        BlockingQueue<Result> results = new LinkedBlockingQueue<>();
        // A queue carries the answer rather than a field because the callback may run on another
        // thread; poll takes only the first answer and waits up to 20 s.
        new UiStateHandlerImpl().parse(request, (code, req, payload) -> {
            Result result = new Result();
            result.code = code;
            result.request = req;
            result.payload = payload;
            results.add(result);
        });
        Result result = results.poll(20, TimeUnit.SECONDS);
        assertNotNull(site + " reported nothing", result);
        return result;
    }

    private static void assertResolved(String site, Result result, String videoUrl, String format, String fileSize,
                                       int duration) {
        // The site key is the assertion message, so a failure inside a loop names the site.
        assertEquals(site, 4, result.code);
        assertEquals(site, videoUrl, result.request.getVideoUrl());
        assertEquals(site, format, result.request.getFormat());
        assertEquals(site, fileSize, result.request.getFileSize());
        assertEquals(site, duration, result.request.getDuration());
    }

    @Test
    public void apiSitesResolveToTheFirstSegmentOfTheRequestedQuality() throws Exception {
        String[][] qualityNames = {{"tencent", "sd", "hd"}, {"letv", "sd", "hd"},
                {"youku_hpd", "flv-hd", "mp4-hd"}, {"migu_hpd", "flv-hd", "mp4-hd"}};
        for (String[] names : qualityNames) {
            String site = names[0];
            String page = "http://video.example/" + site + "/page.html";
            server.addVideo(page, names[1], 30, new byte[1000]);
            // The higher quality has two segments of 2000 and 1500 bytes. The expected file size
            // "2000" is the first segment's alone, and the duration of 30 comes back as 30000 ms.
            String segment = server.addVideo(page, names[2], 30, new byte[2000], new byte[1500]);

            assertResolved(site, parse(site, page, "hq"), segment, "mp4", "2000", 30000);
        }
    }

    @Test
    public void hlsSitesResolveToTheirCheckedPlaylist() throws Exception {
        for (String site : new String[]{"youku", "sohu", "migu"}) {
            String page = "http://video.example/" + site + "/hls.html";
            String playlist = server.addVideo(page, "m3u8_mp4", 10, new byte[700], new byte[800]);
            server.addVideo(page, "mp4-hd", 20, new byte[3000], new byte[2500]);

            Result result = parse(site, page, "hq");

            // The URL is the playlist's, but the size and duration come from the mp4-hd entry:
            // 3000 + 2500 = 5500 bytes and 20 s = 20000 ms.
            assertResolved(site, result, playlist, "flv/ts", "5500", 20000);
            // The payload holds the playlist text, so its first segment URL (index.m3u8 replaced
            // by 1.ts) must appear in it.
            assertTrue(((String) result.payload).contains(playlist.replace("index.m3u8", "1.ts")));
        }
    }

    @Test
    public void playlistUrlsResolveToThemselvesWithTheirSummedLength() throws Exception {
        for (String site : new String[]{"local", "m3u8"}) {
            String playlist = server.addVideo("http://video.example/" + site, "m3u8", 5, new byte[10], new byte[10], new byte[10]);

            // Three 5 s segments give the expected 15000 ms.
            Result result = parse(site, playlist, "hq");

            // A local playlist has no size: the request keeps its own.
            assertResolved(site, result, playlist, "ts", null, 15000);
            assertTrue(((String) result.payload).startsWith("#EXTM3U"));
        }
    }

    @Test
    public void liveRoomListsResolveToTheStreamOfTheRequestedLevel() throws Exception {
        for (String site : new String[]{"6Rooms", "douyu"}) {
            String list = site.equals("douyu") ? "http://www.douyu.com/rooms" : "http://v.6.cn/rooms";
            String sd = server.addVideo(list, "flv", 5, new byte[10]);
            String hd = server.addVideo(list, "flv", 5, new byte[20]);
            server.addRooms(list, sd, hd);

            // The higher level's stream is chosen, and the expected size "1310720" is not the size
            // of the 20-byte body the server holds.
            assertResolved(site, parse(site, list, "hq"), hd, "flv", "1310720", 5000);
        }
    }

    @Test
    public void youtubePageGoesToThePlayerAsItIs() throws Exception {
        String page = "https://www.youtube.com/watch?v=YPv9yKC76hE";

        // Size and duration come with the page from the region list, not from the parser.
        assertResolved("youtube", parse("youtube", page, "dash-1080"), page, "dash", null, 0);
    }

    @Test
    public void requestWithoutUrlGivesCode2() throws Exception {
        for (String site : new String[]{"youku", "m3u8", "youku_hpd", "migu_hpd", "youtube", "iqiyi", "iqiyi_hls",
                "sohu", "tencent", "local", "migu", "6Rooms", "douyu", "inke", "letv"}) {
            Result result = parse(site, null, "hq");

            // The null URL is rejected for each listed key, and the callback then gets no request.
            assertEquals(site, 2, result.code);
            assertNull(result.request);
        }
    }

    @Test
    public void answerWithNothingUsableGivesTheParsersFailureCode() throws Exception {
        // A room list with no rooms, a playlist with no segments and a page the server never
        // registered each end in 5.
        server.addRooms("http://v.6.cn/empty");
        String emptyPlaylist = server.addVideo("http://video.example/empty", "m3u8", 5);

        assertEquals(5, parse("tencent", "http://video.example/unknown.html", "hq").code);
        assertEquals(5, parse("6Rooms", "http://v.6.cn/empty", "hq").code);
        assertEquals(5, parse("local", emptyPlaylist, "hq").code);
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches on the class's simple name, so any thread whose class name ends in
            // TimeoutThread counts.
            if (thread.getClass().getSimpleName().endsWith("TimeoutThread")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /**
     * A parse that has answered, with a stream or a failure, ends its parser's 120 s timer, which
     * sends no second answer.
     */
    @Test
    public void answeredParseEndsItsTimerWithoutASecondAnswer() throws Exception {
        // The last two keys share one page URL; each round registers a fresh m3u8_mp4 and hd pair
        // on its page.
        String[][] parses = {{"tencent", "http://video.example/tencent/page.html"}, {"youku", "http://video.example/youku/hls.html"},
                {"sohu", "http://video.example/sohu/hls.html"}, {"local", "http://video.example/local"},
                {"iqiyi", "http://www.iqiyi.com/v_19rrl9cr5s.html"}, {"iqiyi_hls", "http://www.iqiyi.com/v_19rrl9cr5s.html"}};
        for (String[] site : parses) {
            String url = server.addVideo(site[1], "m3u8_mp4", 10, new byte[700]);
            server.addVideo(site[1], "hd", 20, new byte[3000]);
            ParseRequest request = new ParseRequest();
            request.setSourceType(site[0]);
            // A local parse takes the playlist URL itself; the other keys take the page.
            request.setUrl(site[0].equals("local") ? url : site[1]);
            request.setQuality("hq");
            BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
            Set<Thread> before = timers();

            new UiStateHandlerImpl().parse(request, (code, req, payload) -> codes.add(code));
            Set<Thread> started = timers();
            // Only timers alive right after parse returns are caught, and the set difference
            // leaves those this parse started.
            started.removeAll(before);

            assertNotNull(site[0], codes.poll(20, TimeUnit.SECONDS));
            for (Thread timer : started) {
                // Joining for 2 s, far below the 120 s timeout, shows that the answer ended the
                // timer rather than the timer running out.
                timer.join(2000);
                assertFalse(site[0], timer.isAlive());
            }
            // poll already took the first answer, so an empty queue means no second answer came
            // while the timers were joined.
            assertTrue(site[0], codes.isEmpty());
        }
    }

    @Test
    public void dolitSitesEndAtTheRefusedLicence() throws Exception {
        server.addHotRoom("7101", "1532");

        assertEquals(5, parse("iqiyi", "http://www.iqiyi.com/v_19rrl9cr5s.html", "hq").code);
        assertEquals(3, parse("iqiyi_hls", "http://www.iqiyi.com/v_19rrl9cr5s.html", "hq").code);
        assertEquals(6, parse("inke", "http://video.example/live", "hq").code);
    }
}
