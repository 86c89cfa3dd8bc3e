/*
 * Runs real PingTask pings, one to localhost and one to a name that cannot resolve, and checks the
 * result code and the DnsAndPingInfo figures handed to the callback.
 */
package com.ralverix.externInterfaces.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvedor.util.DnsAndPingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PingTaskTest {

    private final CompletableFuture<Integer> code = new CompletableFuture<>();
    private DnsAndPingInfo info;

    /**
     * Blocks for up to 20 s waiting for the callback; if none arrives, get throws TimeoutException
     * and the test fails. info is written before complete, so once get returns the test thread
     * sees it.
     */
    private void ping(String host) throws Exception {
        new PingTask().start((result, pinged) -> {
            info = pinged;
            code.complete(result);
        }, host, 512);
        code.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void pingsThisMachineAndFillsTheFigures() throws Exception {
        ping("localhost");

        assertEquals(PingTask.SUCCESS, (int) code.get());
        assertEquals("localhost", info.serverAddress);
        assertEquals("127.0.0.1", info.ipAddress);
        assertEquals("127.0.0.1", info.serverIps);
        assertEquals("0", info.packetLoss);
        assertEquals("0", info.lostRate);
        assertEquals(info.delay, info.avgRtt);
        // The figures are strings, so parsing them also fails the test if any of them is not
        // numeric.
        assertTrue(Long.parseLong(info.minRtt) <= Long.parseLong(info.avgRtt));
        assertTrue(Long.parseLong(info.avgRtt) <= Long.parseLong(info.maxRtt));
        assertTrue(Long.parseLong(info.jitter) >= 0);
        assertTrue(Integer.parseInt(info.minTtl) > 0);
        assertTrue(Integer.parseInt(info.minTtl) <= Integer.parseInt(info.avgTtl));
        assertTrue(Integer.parseInt(info.avgTtl) <= Integer.parseInt(info.maxTtl));
        assertTrue(Long.parseLong(info.getPingDuration()) >= 0);
    }

    @Test
    public void hostThatDoesNotResolveGivesTheFailureCode() throws Exception {
        // Names under .example are reserved and never resolve, so the lookup always fails.
        ping("no-such-host.example");

        assertEquals(PingTask.FAILURE, (int) code.get());
        assertEquals("no-such-host.example", info.serverAddress);
        assertNull(info.delay);
    }
}
