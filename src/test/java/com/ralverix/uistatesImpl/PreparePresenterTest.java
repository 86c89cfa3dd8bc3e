/*
 * Runs the test page's preparation state end to end under Robolectric, with faked running tasks,
 * SIM data, location, geocoder, sync files and IP lookup, and checks what it leaves behind. The
 * first test turns on the operator edition and serves a zip holding one operator CSV. It then
 * expects the address from the geocoder, the country from the IP service, the video and streaming
 * servers from the CSV, and the sample case file copied. The second test gives no fix and no IP
 * service and expects only the SIM country. Static settings are reset before and after each test
 * because they outlive a test.
 */
package com.ralverix.uistatesImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.lorsavan.sync.SyncFilesServer;
import com.ralverix.externInterfaces.impl.AppSettings;
import com.ralverix.externInterfaces.service.IpInfoServer;
import com.ralverix.uistatesImpl.country.CountryCodeStore;
import com.taldevio.AppConfig;
import com.taldevio.new_ui.MainActivity;
import com.taldevio.new_ui.TestPageFragment;
import com.taldevio.new_ui.cases.AppPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class PreparePresenterTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The test page in front of the main screen, the SIM of "Lab Net" in France. */
    @Before
    public void startPage() {
        // addressInfo is static, so a value left by an earlier test would otherwise pass the null
        // check in the second test.
        PreparePresenter.addressInfo = null;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Lab Net");
        shadowOf(telephony).setNetworkCountryIso("fr");
    }

    /**
     * Opens the test page, whose first state prepares through PreparePresenter, and runs it until
     * the preparation restarts the page on the start screen (its title app_name).
     */
    private void prepare(Location fix) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestPageFragment page = new TestPageFragment();
        // The fragment is added without a container; executePendingTransactions runs its lifecycle
        // now, so getView is set for the loop below.
        activity.getSupportFragmentManager().beginTransaction().add(page, "test").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        if (fix != null) {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        // Each round advances the paused looper by 100 ms and sleeps 50 ms of real time for
        // background work, so the wait is bounded at 200 × 50 ms = 10 s real and 20 s of looper
        // time.
        for (int i = 0; i < 200 && page.getView().findViewById(R.id.app_name) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull(page.getView().findViewById(R.id.app_name));
    }

    /** The geocoder knows one place, Paris at 48.85/2.35. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The exact double comparison holds because the test sets the fix with these same
            // literals; any other point gets no address.
            if (latitude != 48.85 || longitude != 2.35) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.FRANCE);
            address.setLocality("Paris");
            address.setCountryName("France");
            return Collections.singletonList(address);
        }
    }

    /** Later tests start without the operator edition, its servers or the copied case files. */
    @After
    public void editionOff() throws Exception {
        AppConfig.isOperator = false;
        AppSettings.getInstance().setVideoServerEnabled(false);
        // Case files copied into AppPaths.caseDir are deleted so that the size check in a later
        // run cannot pass on a leftover file.
        FileUtils.deleteDirectory(new File(AppPaths.caseDir));
    }

    @Test
    @Config(shadows = ParisGeocoder.class)
    public void fillsAddressCountryAndOperatorServersFromTheUpdatedSyncFilesThenRestarts() throws Exception {
        AppConfig.isOperator = true;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("OperatorConf/open_server.csv"));
            // The CSV has one header and one row: the quoted second cell holds a comma, so it
            // becomes two video servers, while the last cell stays one streaming entry with its
            // "=" intact.
            out.write("value,name,city,operator,server\n1,\"video.example:8080,backup.example\",Paris,Lab Net,lab.example=relay.example\n".getBytes());
        }
        try (SyncFilesServer syncServer = new SyncFilesServer(1, zip.toByteArray());
             IpInfoServer ipServer = new IpInfoServer()) {
            ipServer.addAddress("127.0.0.1", "DE", "Lab ISP");
            // Both servers are closed before the asserts, so the results must already be stored by
            // the time prepare sees the start screen.
            prepare(fix);
        }
        assertEquals("Paris", PreparePresenter.addressInfo.city);
        assertEquals("France", PreparePresenter.addressInfo.country);
        // The IP service's "DE" wins over the "fr" SIM country from the setup.
        assertEquals("DE", CountryCodeStore.load(app));
        assertArrayEquals(new String[]{"video.example:8080", "backup.example"}, AppSettings.getInstance().getVideoServers());
        assertArrayEquals(new String[]{"lab.example=relay.example"}, AppSettings.getInstance().getStreamingServerList());
        assertTrue(AppSettings.getInstance().isVideoServerForced());
        assertTrue(new File(AppPaths.caseDir, "youku_sample.txt").length() > 0);
    }

    @Test
    public void withoutAFixOrTheIpServiceTheSimGivesTheCountryAndPreparationStillEnds() throws Exception {
        prepare(null);
        assertNull(PreparePresenter.addressInfo);
        // With no fix and no IP service, the country comes from the SIM set in startPage.
        assertEquals("fr", CountryCodeStore.load(app));
    }
}
