/*
 * Checks the InfoCenter singleton against Robolectric shadows for plain telephony, Build and
 * connectivity facts. It also covers the per-slot path taken when the phone reports two SIM slots,
 * and the split of an LTE cell identity into two parts. Each test sets the shadow state first and
 * then queries InfoCenter, passing the application as context to every call except
 * buildDeviceInfo, which takes no argument.
 */
package com.lorsavan.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.core.api.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InfoCenterTest {

    @Test
    public void readsOperatorNetworkDeviceAndWifiFacts() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("China Mobile");
        shadowOf(tm).setNetworkOperator("46000");
        shadowOf(tm).setNetworkCountryIso("cn");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // ShadowBuild overwrites the static Build fields, and buildDeviceInfo, which gets no
        // context, must report these values.
        ShadowBuild.setModel("X1");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setVersionRelease("10");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, which isWifiConnected must report as true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        InfoCenter info = InfoCenter.getInstance();
        assertEquals("China Mobile", info.getOperatorName(app));
        assertEquals("46000", info.getNetworkOperator(app));
        assertEquals("cn", info.getCountryIso(app));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, info.getNetworkType(app));
        DeviceInfo device = info.buildDeviceInfo();
        assertEquals("X1", device.getModel());
        assertEquals("10", device.getRelease());
        assertEquals("Acme", device.getManufacturer());
        assertTrue(info.isWifiConnected(app));
    }

    @Test
    public void dualSimPhoneIsAskedPerSlotByReflection() {
        Application app = RuntimeEnvironment.getApplication();
        // A phone count of 2 steers InfoCenter into the per-slot branch named in the test.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneCount(2);

        // -1 and null are what a failed per-slot call (wrong argument type, no manufacturer) gives
        assertNotEquals(-1, InfoCenter.getInstance().getNetworkType(app));
        assertNotNull(InfoCenter.getInstance().getOperatorName(app));
    }

    @Test
    public void lteCellIdentitySplitsIntoTheENodeBIdAndTheCellIndex() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // LTE is the network type under which the split is checked.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        GsmCellLocation cell = new GsmCellLocation();
        // CID 0x1234567 (19,088,743) splits at its low 8 bits: 0x1234567 >> 8 = 0x12345 for the
        // eNodeB id, and 0x1234567 & 0xFF = 0x67 for the cell index.
        cell.setLacAndCid(4321, 0x1234567);
        shadowOf(tm).setCellLocation(cell);

        assertEquals(0x12345, InfoCenter.getInstance().getENodeBId(app));
        assertEquals(0x67, InfoCenter.getInstance().getCellIdPart(app));
    }
}
