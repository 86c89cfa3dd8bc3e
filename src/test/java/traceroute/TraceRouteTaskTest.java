/*
 * Checks that tracing localhost stops at its first hop, the loopback address.
 */
package traceroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceRouteTaskTest {

    @Test
    public void withoutAnInstalledCommandTracesWithPingTtlToTheFirstHopThatAnswers() throws Exception {
        TraceRouteInfo info = new TraceRouteTask().execute("localhost");

        assertEquals("127.0.0.1", info.getResult());
        // matches needs the whole string to fit, so the route must be exactly one line: hop 1, the
        // address and a time in ms.
        assertTrue(info.route, info.route.matches("1  127\\.0\\.0\\.1  [\\d.]+ ms\n"));
    }
}
