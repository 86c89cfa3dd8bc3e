package com.taldevio.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavan.upload.UploadServer;
import com.norvedor.entity.POGrade;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;
import com.norvedor.parser.SiteParseServer;
import com.norvedor.ui.model.ParseRequest;
import com.norvedor.util.parser.BitrateParser;
import com.ralverix.ParseContext;
import com.ralverix.StateNode;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.impl.VideoRecordsUploader;
import com.ralverix.uistatesImpl.DialUiState;
import com.ralverix.uistatesImpl.ResultViewState;
import com.ralverix.uistatesImpl.FinalResultViewState;
import com.ralverix.uistatesImpl.StartState;
import com.ralverix.uistatesImpl.TestStateView;
import com.taldevio.utils.LogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.Iterator;

import view.MyViewPager;

/**
 * Tests as a user runs them: the main screen, its test page, a tap on the dial. The sites are
 * those of China (a Chinese SIM); the test settings choose the site, its page and the quality.
 */
@RunWith(RobolectricTestRunner.class)
public class TestRunTest {
    static final String PAGE = "http://v.youku.com/v_show/id_test.html";
    final Application app = RuntimeEnvironment.getApplication();
    private SiteParseServer sites;
    private UploadServer uploads;
    private MainActivity main;
    private ParseContext context;

    @Before
    public void setUp() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cn");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AppSettings.getInstance().setCaseList(BitrateParser.parse(""));
        AppSettings.getInstance().prepareTest(app);
        sites = new SiteParseServer();
        uploads = new UploadServer(null);
    }

    @After
    public void tearDown() {
        sites.close();
        uploads.close();
        LogManager.getInstance(app).stopLogcat();
    }

    /** Runs the page until the state is current, in steps of 100 ms, for at most the seconds. */
    private void runUntil(Class<?> state, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !state.isInstance(context.getCurrentState()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(state, context.getCurrentState().getClass());
    }

    /** A Youku video of 20 s whose player stalls once if asked. */
    private void addVideo(boolean stall) {
        String playlist = sites.addVideo(PAGE, "m3u8_mp4", 10, new byte[700], new byte[800]);
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(20000, 300);
        if (stall) {
            media.scheduleBufferUnderrunAtOffset(1000, 500);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playlist), media);
    }

    /** Sets the site and its page, opens the test page and taps the dial once it is ready. */
    private void tapTheDial(String sourceType, String page) throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("source_type", sourceType).putString("source_detail", "custom")
                .putString("custom_url_txycdn", page).putString("settingResolution", "720P")
                .putBoolean("settingAdvancedTest", false).putString("monitor_interval", "5").commit();
        main = MainActivityTest.startAgreed();
        main.findViewById(R.id.tab_start).performClick();
        MyViewPager pager = main.findViewById(R.id.viewpager);
        context = ((TestPageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).parseContext;
        runUntil(StartState.class, 20);
        main.findViewById(R.id.dialview).performClick();
    }

    @Test
    public void aTestEndsOnTheResultWhichIsStoredUploadedListedAndRated() throws Exception {
        addVideo(false);
        tapTheDial("5", PAGE);
        runUntil(FinalResultViewState.class, 90);
        String result = ((TextView) main.findViewById(R.id.height_text)).getText().toString();
        assertTrue(result, result.startsWith("Your network plays "));

        assertEquals("youku", uploads.getRecords().get(0).getAsJsonObject().get("websiteName").getAsString());
        assertEquals("HLS", uploads.getRecords().get(0).getAsJsonObject().get("testType").getAsString());
        main.findViewById(R.id.tab_download).performClick();
        ListView results = main.findViewById(R.id.result_list);
        assertEquals(1, results.getCount());
        assertTrue(results.getAdapter().getItem(0).toString().contains("youku"));

        // A rating goes out 5 s after the first star; the upload server is gone, so it goes again
        // to the backup address.
        uploads.close();
        uploads = new UploadServer(null, 9091);
        VideoRecordsUploader.backupUrl = "http://upload-server.example:9091/remoteqoe/global_center_new/WebApiVideoRecordsUpload/upload";
        ((ViewGroup) main.findViewById(R.id.rating)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        POGrade uploaded = null;
        for (int i = 0; i < 100 && uploaded == null; i++) {
            Thread.sleep(50);
            uploaded = new DbHelper<POGrade>().querySingleForEq(POGrade.class, "uploaded", true);
        }
        assertNotNull(uploaded);
        assertEquals(4, uploads.getRecords().get(0).getAsJsonObject().get("grade").getAsInt());
    }

    /** Abroad the site is YouTube; its host does not resolve here, and the test still plays its page. */
    @Test
    public void aTestAbroadPlaysTheYouTubePage() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        tapTheDial("0", "https://www.youtube.com/watch?v=bar06");
        runUntil(FinalResultViewState.class, 90);
        assertEquals("youtube", uploads.getRecords().get(0).getAsJsonObject().get("websiteName").getAsString());
    }

    /** A Youku page that the API cannot resolve, even on the retry, fails as the licence does. */
    @Test
    public void aYoukuPageTheApiCannotResolveFailsBackToTheStartScreen() throws Exception {
        failsBackToTheStartScreenThenTheNextTapRuns("5", "http://v.youku.com/v_show/id_none.html");
    }

    @Test
    public void aSiteWhoseParserNeedsTheRefusedLicenceFailsBackToTheStartScreen() throws Exception {
        failsBackToTheStartScreenThenTheNextTapRuns("1", "http://www.iqiyi.com/v_19rrl9cr5s.html");
    }

    /**
     * Nothing is stored or uploaded, the screen may turn off again, and the start screen it ends on
     * starts the next test.
     */
    private void failsBackToTheStartScreenThenTheNextTapRuns(String sourceType, String page) throws Exception {
        tapTheDial(sourceType, page);
        runUntil(DialUiState.class, 20);
        runUntil(StartState.class, 5);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, uploads.getRecords().size());
        assertEquals(0, new DbHelper<POVideo>().queryForAll(POVideo.class).size());

        addVideo(false);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("source_type", "5")
                .putString("custom_url_txycdn", PAGE).commit();
        main.findViewById(R.id.dialview).performClick();
        runUntil(FinalResultViewState.class, 90);
    }

    /**
     * With two runs to go the result is the replay screen; a stall makes 720P the recommended
     * quality, and its button starts the next run at it.
     */
    @Test
    public void aRunOfASeriesOffersTheNextAtTheRecommendedQuality() throws Exception {
        AppSettings.getInstance().setCaseList(BitrateParser.parse(PAGE + "\n" + PAGE));
        AppSettings.getInstance().prepareTest(app);
        addVideo(true);
        tapTheDial("5", PAGE);
        runUntil(ResultViewState.class, 90);

        Button recommended = main.findViewById(R.id.replay_720p);
        assertEquals("Test at 720P", recommended.getText().toString());
        recommended.performClick();
        runUntil(TestStateView.class, 5);
        ParseRequest start = null;
        for (Iterator<StateNode> states = context.getStates(); states.hasNext(); ) {
            StateNode state = states.next();
            start = state instanceof StartState ? (ParseRequest) state.getSavedState() : start;
        }
        assertEquals("uq", start.getQuality());
    }
}
