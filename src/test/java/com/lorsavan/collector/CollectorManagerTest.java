/*
 * Exercises the CollectorManager singleton under Robolectric by setting shadowed telephony, Wi-Fi,
 * connectivity, content-resolver and location state, then checking what reaches its callbacks or
 * return values. Signal readings and GPS fixes show up only after the main looper is idled. The
 * location tests also wait on a blocking queue in real time, so a result delivered from another
 * thread is still seen. A fresh application and TelephonyManager are fetched before each test, and
 * the manager is always reached through getInstance.
 */
package com.lorsavan.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.lorsavan.device.location.LocationCompleteListener;
import com.lorsavan.model.LocationInfo;
import com.lorsavan.model.PhoneInfo;
import com.lorsavan.model.SignalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CollectorManagerTest {

    private Application app;
    private TelephonyManager tm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void signalStrengthReachesTheCallbackForTheCurrentNetworkType() {
        // Set before the request because the assertions expect the reading chosen for the network
        // type in force when the strength changes.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        List<SignalInfo> readings = new ArrayList<>();
        CollectorManager.getInstance().requestSignalStrength(app, readings::add);

        // The reading under test sits in the LTE cell, and the expected -95, -10 and 12 are its
        // second, third and fourth arguments; every other cell is left at its defaults.
        shadowOf(tm).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(-60, -95, -10, 12, 5, 1), new CellSignalStrengthNr()));
        // Runs the callbacks the shadow posted to the main looper; if readings stayed empty, the
        // get below would throw IndexOutOfBoundsException.
        shadowOf(Looper.getMainLooper()).idle();

        // listen() hands over the current reading too; every reading is the same updated SignalInfo
        SignalInfo info = readings.get(readings.size() - 1);
        assertEquals("NETWORK_TYPE_LTE", info.getNetworkType());
        assertEquals(-95, info.getDbm());
        assertEquals(-10, info.getSnr());
        assertEquals(12, info.getLevel());

        // on 3G the WCDMA reading is taken, not the generic one (here the LTE cell's)
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        // Same LTE cell as before, plus a WCDMA cell whose third argument, -100, is what the
        // assertion expects on UMTS instead of the LTE -95.
        shadowOf(tm).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(-70, 0, -100, -5), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(-60, -95, -10, 12, 5, 1), new CellSignalStrengthNr()));
        shadowOf(Looper.getMainLooper()).idle();
        // This checks the object fetched before the update, so it passes only if that same
        // instance was changed in place.
        assertEquals(-100, info.getDbm());
    }

    @Test
    public void phoneInfoSnapshotIsFilledFromTelephonyAndWifi() throws Exception {
        shadowOf(tm).setSubscriberId("460001234567890");
        // The first three digits give the MCC 460 and the rest, "00", give the MNC 0, as the
        // assertions below expect.
        shadowOf(tm).setNetworkOperator("46000");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        GsmCellLocation cell = new GsmCellLocation();
        // LAC 4321 comes back as the string "4321", while CID 98765 comes back as a number.
        cell.setLacAndCid(4321, 98765);
        shadowOf(tm).setCellLocation(cell);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("lab");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        PhoneInfo info = CollectorManager.getInstance().getPhoneInfo(app);

        assertEquals(460, info.getMcc());
        assertEquals(0, info.getMnc());
        assertEquals("4321", info.getLac());
        assertEquals(98765, info.getCid());
        assertEquals("46000", info.getNetworkOperator());
        assertEquals("PHONE_TYPE_GSM", info.getPhoneType());
        // Here the network type is the numeric constant as a string, 13 for LTE, not the constant
        // name that SignalInfo reports.
        assertEquals("13", info.getNetworkType());
        // Uses contains rather than equals, so quoting around the SSID does not matter.
        assertTrue(info.getSsid().contains("lab"));

        // A phone type changed after one snapshot shows up in the next, so each call reads it
        // anew.
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_SIP);
        assertEquals("PHONE_TYPE_SIP", CollectorManager.getInstance().getPhoneInfo(app).getPhoneType());
    }

    @Test
    public void withNoActiveNetworkThePreferredApnCursorIsClosed() throws Exception {
        // No active network, so getPhoneInfo takes its no-network path, and the cursor must still
        // be closed there.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        boolean[] closed = {false};
        // The shadow content resolver hands this cursor to any query; moveToNext returning false
        // makes it empty, and close records the call.
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToNext() {
                return false;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        });

        CollectorManager.getInstance().getPhoneInfo(app);

        assertTrue(closed[0]);
    }

    /**
     * Requests a location and collects its completions; null becomes "none" because a
     * BlockingQueue refuses null, and with a capacity of 2 a third completion would make add
     * throw.
     */
    private BlockingQueue<Object> requestLocation() {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(2);
        CollectorManager.getInstance().requestLocation(app, app, new LocationCompleteListener() {
            @Override
            public void onLocationComplete(LocationInfo location) {
                results.add(location == null ? "none" : location);
            }
        });
        return results;
    }

    @Test
    public void locationRequestCompletesWithTheGpsFix() throws Exception {
        BlockingQueue<Object> results = requestLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Delivers the fix to listeners registered on the shadow LocationManager, and idling then
        // runs whatever was posted to the main looper.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // poll waits up to 2 s of real time; a missing result leaves null, and the next line then
        // fails with a NullPointerException.
        LocationInfo location = (LocationInfo) results.poll(2, TimeUnit.SECONDS);
        assertEquals(39.9, location.getLatitude(), 0);
        assertEquals(116.4, location.getLongitude(), 0);
    }

    @Test
    public void servingCellAnswersTheLocationRequestAtOnce() throws Exception {
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 98765);
        // The serving cell exists before the request, and the result is polled with no fix
        // simulated and no idling, so the answer has to come from the cell.
        shadowOf(tm).setCellLocation(cell);

        LocationInfo location = (LocationInfo) requestLocation().poll(2, TimeUnit.SECONDS);
        // Both LAC and cell id are strings here, unlike PhoneInfo's numeric CID.
        assertEquals("4321", location.getLac());
        assertEquals("98765", location.getCellId());
    }

    @Test
    public void locationRequestWithoutAnyFixEndsAtItsTimeout() throws Exception {
        BlockingQueue<Object> results = requestLocation();

        // Nothing may arrive in the first 4 s, and the null completion must come within the next 3
        // s, so the timeout has to fall between about 4 and 7 s after the request.
        assertNull(results.poll(4, TimeUnit.SECONDS));
        assertEquals("none", results.poll(3, TimeUnit.SECONDS));
    }
}
