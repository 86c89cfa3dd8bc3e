/*
 * Tests the settings page inside the main screen. It covers each row's target screen, the share
 * link, the send-failure toast and its absence once the screen is gone, and the version check
 * against a local VersionServer. It also covers clearing stored data and syncing configuration
 * files from a local SyncFilesServer. A consented main screen is built for each test by the field
 * initialiser. Some tests build a new one after starting a server so the start-up checks reach it.
 */
package com.taldevio.new_ui;

import static com.taldevio.new_ui.MainActivityTest.startAgreed;
import static com.taldevio.new_ui.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lorsavan.dataanalyze.DataAnalyzeDbHelper;
import com.lorsavan.sync.SyncFilesServer;
import com.norvedor.common.PathConfig;
import com.norvedor.entity.POVideo;
import com.norvedor.entity.db.DbHelper;
import com.taldevio.utils.LogManager;
import com.taldevio.ui.QrActivity;
import com.taldevio.ui.utils.AppStoreChooserActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own screen. Tests that
     * reassign main leave their last screen for stopLogcat.
     */
    MainActivity main = startAgreed();

    @After
    public void stopLogcat() {
        LogManager.getInstance(main).stopLogcat();
    }

    /**
     * Clicks a row and returns the class name of the screen it started, consuming that start.
     */
    String opened(int row) {
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks a button on the latest alert dialog, then idles the main looper so the click's
     * effects finish before the caller checks.
     */
    static AlertDialog clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void eachRowOpensWhatItNames() {
        // Clears the starts recorded while the main screen was built, so each opened call sees
        // only its own row's start.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(MultiLanguageActivity.class.getName(), opened(R.id.setmultilang));
        assertEquals(Privacy.class.getName(), opened(R.id.setprivacy));
        assertEquals(About.class.getName(), opened(R.id.setabout));
        assertEquals(QrActivity.class.getName(), opened(R.id.setqr));
        assertEquals(TestSettingPrefsActivity.class.getName(), opened(R.id.testsettings));
        assertEquals(PhoneNumberRegisterActivity.class.getName(), opened(R.id.changeNumber));
        main.findViewById(R.id.setshare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share row starts an intent whose data is the share page address.
        assertEquals("http://www.app-lab.example:9090/remoteqoe/reveal_server/shorten_url/share.php", share.getDataString());

        // With no active network the send fails, and the failure toast is posted through the main
        // looper.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.setUploadReveal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sending failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSendFailureThatArrivesAfterTheMainScreenIsClosedShowsNothing() {
        // A second main screen sends and is destroyed before the looper runs the failure reply, so
        // no toast may appear. The null network is set through the shared connectivity service.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.get().findViewById(R.id.setUploadReveal).performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("Sending failed"));
    }

    @Test
    public void versionReplyShowsTheUpdateDialogOfItsTypeOrTheNewestToast() throws Exception {
        // The server reports version code 2, name 1.1, not forced. The installed version is 1.0,
        // as the final toast shows.
        try (VersionServer server = new VersionServer(2, "1.1", false)) {
            main = startAgreed();
            // the settings page's own check shows an optional update; the start-up check notifies once a day
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            // Exactly one notification is expected from the start-up check.
            assertEquals(1, shadowOf(notifications).size());
            AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
            // An optional update keeps its negative button visible and can be cancelled. The
            // forced update below hides that button and cannot be cancelled.
            assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertTrue(shadowOf(optional).isCancelable());
            assertEquals(View.VISIBLE, main.findViewById(R.id.find_new_update).getVisibility());

            server.forced = true;
            ShadowAlertDialog.reset();
            main.findViewById(R.id.setversion).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
            shadowOf(main).clearNextStartedActivities();
            // Confirming the forced update starts the store chooser and closes the main screen.
            clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(AppStoreChooserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());

            // With version code 1 there is no newer version. A new main screen adds no second
            // notification, and the manual check shows the newest-version toast.
            server.versionCode = 1;
            main = startAgreed();
            assertEquals(1, shadowOf(notifications).size());
            main.findViewById(R.id.setversion).performClick();
            waitFor(() -> "You have the newest version: 1.0".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, main.findViewById(R.id.find_new_update).getVisibility());
        }
    }

    @Test
    public void clearDataEmptiesTheResultsTheAnalysisDatabaseAndTheDataFolder() throws Exception {
        // Storage is reported as mounted before the main screen is rebuilt, so the new screen sees
        // that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = startAgreed();
        new DbHelper<POVideo>().create(new POVideo());
        // Rows in both databases and a file under revealer/data give the clear step something to
        // remove in each place.
        new DataAnalyzeDbHelper(main).getDao().create(new POVideo());
        File data = new File(Environment.getExternalStorageDirectory(), "revealer/data");
        data.mkdirs();
        Files.write(new File(data, "log.txt").toPath(), "line".getBytes());

        main.findViewById(R.id.clear_data).performClick();
        // Confirming the dialog is expected to empty both databases and delete the data folder.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new DbHelper<POVideo>().queryForAll(POVideo.class).isEmpty());
        assertTrue(new DataAnalyzeDbHelper(main).getDao().queryForAll().isEmpty());
        assertFalse(data.exists());
    }

    /**
     * Builds an in-memory zip with one entry. Closing the stream at the end of the try writes the
     * zip's closing records before the bytes are read.
     */
    static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void syncFilesAreReplacedByTheServersNewerSetAndRestoredWhenItCannotBeUnpacked() throws Exception {
        File dir = new File(PathConfig.basePath + "syncFiles");
        File version = new File(dir, "version");
        // The server offers set version 1 holding only open_server.csv. After the sync the version
        // file reads 1, the CSV has the served rows, and config.csv is gone.
        try (SyncFilesServer server = new SyncFilesServer(1, zip("OperatorConf/open_server.csv", "value,name,city,operator,server\n1,lab,Paris,Lab,srv\n"))) {
            main.findViewById(R.id.setFile).performClick();
            waitFor(version::exists);
        }
        assertEquals("1", Files.readString(version.toPath()));
        assertTrue(Files.readString(new File(dir, "OperatorConf/open_server.csv").toPath()).contains("Paris"));
        assertFalse(new File(dir, "OperatorConf/config.csv").exists());

        // Set version 2 is not a zip and cannot be unpacked. The test waits until the version file
        // is gone and config.csv exists again.
        try (SyncFilesServer server = new SyncFilesServer(2, "not a zip".getBytes())) {
            main.findViewById(R.id.setFile).performClick();
            waitFor(() -> !version.exists() && new File(dir, "OperatorConf/config.csv").exists());
        }
    }
}
