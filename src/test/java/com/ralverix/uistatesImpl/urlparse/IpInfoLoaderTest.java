/*
 * Checks IpInfoLoader.call with a local IP-info service running and without one. The service's
 * country and ISP win when it answers, and the SIM country set in setUp is used when it does not.
 */
package com.ralverix.uistatesImpl.urlparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.norvedor.entity.IPInfo;
import com.ralverix.externInterfaces.service.IpInfoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IpInfoLoaderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A US SIM alone would give the global set "ALL".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
    }

    @Test
    public void resolvesCountryIspAndExternalAddressFromTheIpInfoApi() throws Exception {
        IPInfo info;
        try (IpInfoServer server = new IpInfoServer()) {
            server.addAddress("127.0.0.1", "CN", "China Telecom");
            info = new IpInfoLoader().call(app);
        }

        assertEquals("CN", info.getCountryCode());
        assertEquals("China Telecom", info.getNetworkISPName());
        assertEquals("127.0.0.1", info.getUEExternalIP());
    }

    @Test
    public void fallsBackToTheSimCountryWhenTheApiFails() {
        // No server is started, so the lookup fails and only the SIM path fills the country; the
        // ISP and external IP stay null.
        IPInfo info = new IpInfoLoader().call(app);

        assertEquals("ALL", info.getCountryCode());
        assertNull(info.getNetworkISPName());
        assertNull(info.getUEExternalIP());
    }
}
