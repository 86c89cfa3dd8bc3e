/*
 * Robolectric tests of the main screen: the agreement and phone-registration screens at start-up,
 * the four tabs and their pages, the results list and its detail screen, the two-press back exit,
 * the language switch, and the rule-file copy and update. startAgreed and waitFor are helpers that
 * other test classes import. startAgreed records consent so the main screen opens without its
 * prompts. Background work replies through the main looper, so tests idle it before asserting.
 */
package com.taldevio.new_ui;

import static com.taldevio.new_ui.PhoneNumberRegisterActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;
import com.taldevio.utils.LogManager;
import com.ralverix.externInterfaces.agreement.AgreementChecker;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import view.MyViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The started main screens' logcat writer would outlive the test. */
    @After
    public void stopLogcat() {
        LogManager.getInstance(app).stopLogcat();
    }

    /**
     * Records consent both as the isPolicyAgreed flag and through AgreementChecker before the
     * activity is built. commit() writes synchronously, so the flag is stored before the build
     * starts.
     */
    static MainActivity startAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("checkPrivacyAgreement", Context.MODE_PRIVATE).edit().putBoolean("isPolicyAgreed", true).commit();
        AgreementChecker.getInstance().agree(app);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (background threads reply through it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 tries at 50 ms apart allow about ten seconds. The looper is idled before each check
        // so that posted replies run, and the test fails once all tries are used.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    @Test
    public void launcherStartsWithTheAgreementsThenEachTabShowsItsPage() {
        // The operator name set here is what the info page is expected to show as "Operator: Lab
        // Net".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Lab Net");
        POVideo video = new POVideo();
        video.setWebsiteName("youku");
        video.setVMOS(3.8);
        // A single stored result means the results list should hold exactly one row.
        new DbHelper<POVideo>().create(video);

        // Built from the launcher intent with no consent stored, so both prompts are expected to
        // start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // started in order: the privacy agreement, then the phone registration (on top)
        assertEquals(PhoneNumberRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PrivacyAgreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Accepting the agreement dialog and then idling the looper is what makes needsAgreement
        // return false.
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AgreementChecker.getInstance().needsAgreement(app));

        MyViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Operator: Lab Net", text(main, R.id.info_operator));
        // Tab ids and page classes are paired by index. Clicking tab i must move the pager to page
        // i, and the adapter's item i must be of the matching class.
        int[] tabs = { R.id.tab_settings, R.id.tab_download, R.id.tab_start, R.id.tab_more };
        Class<?>[] pages = { InfoFragment.class, ResultListFragment.class, TestPageFragment.class, SettingFragment.class };
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertTrue(main.findViewById(2131230861).isShown());

        ListView results = main.findViewById(R.id.result_list);
        assertEquals(1, results.getCount());
        // The row text is expected to contain the site name, two spaces and the score, so the
        // stored 3.8 shows as "vMOS 3.8".
        assertTrue(results.getAdapter().getItem(0).toString().contains("youku  vMOS 3.8"));
        // Clicking the row should start the detail screen with the POVideo as the serializable
        // "detail" extra.
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultDetailvMOS.class.getName(), detail.getComponent().getClassName());
        assertEquals("youku", ((POVideo) detail.getSerializableExtra("detail")).getWebsiteName());
    }

    @Test
    public void resultsTabRefreshesTheRestoredPageOnceTheMainScreenIsRecreated() {
        app.getSharedPreferences("checkPrivacyAgreement", Context.MODE_PRIVATE).edit().putBoolean("isPolicyAgreed", true).commit();
        AgreementChecker.getInstance().agree(app);
        // recreate() rebuilds the screen so its fragments are restored instead of created fresh.
        // The result is stored afterwards, so clicking the tab must refresh the list for the row
        // to appear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        new DbHelper<POVideo>().create(new POVideo());
        main.findViewById(R.id.tab_download).performClick();
        assertEquals(1, ((ListView) main.findViewById(R.id.result_list)).getCount());
    }

    @Test
    public void backOnceWarnsUntilTwoSecondsHavePassed() {
        MainActivity main = startAgreed();
        // A first back press only shows a warning toast and arms exit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(main.exitArmed);
        // Advances the main looper's clock by two seconds, which runs the delayed task that clears
        // exitArmed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(main.exitArmed);
    }

    @Test
    public void chosenLanguageIsStoredAndTheMainScreenRestartsInIt() {
        MultiLanguageActivity page = Robolectric.buildActivity(MultiLanguageActivity.class).setup().get();
        assertTrue(((android.widget.RadioButton) page.findViewById(R.id.follow_system)).isChecked());
        // The choice is stored under MULTILANGUAGE_NEW and Simplified Chinese is expected as 2.
        // The default of 1 passed here would be returned if nothing had been written.
        page.findViewById(R.id.simple_chinese).performClick();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("MULTILANGUAGE_NEW", 1));

        // The restart intent carries only FLAG_ACTIVITY_CLEAR_TOP. A main screen built from it
        // should show its tab and language labels in Chinese.
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("测试", text(main, R.id.tab_start));
        assertEquals("简体中文", text(main, R.id.language_show));
    }

    @Test
    public void ruleFileIsCopiedAtFirstRunThenUpdatedFromTheRuleServerOnceItsDownloadSucceeds() throws Exception {
        // On first start, background work copies the asset of the same name into this cache file,
        // so the test waits until the file has content.
        File rules = new File(app.getCacheDir(), "script.spp");
        MainActivity main = startAgreed();
        waitFor(() -> rules.length() > 0);
        byte[] asset = main.getAssets().open("script.spp").readAllBytes();
        assertEquals(new String(asset), new String(Files.readAllBytes(rules.toPath())));

        // The first two updateScriptFile calls get no rule bytes and then an error page. The check
        // after them expects no update time stored, so DOLITUPDATETIME stays at its default of 0.
        try (RuleUpdateServer server = new RuleUpdateServer(20240101120000L, null)) {
            main.updateScriptFile();
            server.update = "<html>Service unavailable</html>";
            main.updateScriptFile();
        }
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getLong("DOLITUPDATETIME", 0));
        // Only a server that serves rule bytes replaces the file's contents and stores its time
        // value under DOLITUPDATETIME.
        try (RuleUpdateServer server = new RuleUpdateServer(20240101120000L, "rules v2".getBytes())) {
            main.updateScriptFile();
        }
        assertEquals("rules v2", new String(Files.readAllBytes(rules.toPath())));
        assertEquals(20240101120000L, PreferenceManager.getDefaultSharedPreferences(app).getLong("DOLITUPDATETIME", 0));
    }
}
