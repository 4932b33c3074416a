/*
 * Checks two parts of ping handling: HttpUtil.isReachable answers true without any request
 * reaching the server, and EventStore's retry gate lets a failed ping go again only after a delay
 * that grows with the retry count and never after the fourth.
 */
package com.xiaomi.onetrack.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PingQueueTest {

    @Test
    public void aPingCountsAsReachableBeforeAnyRequestBecauseItsMethodIsHidden() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The server answers 500, so a true result cannot come from a successful response; the
            // zero count shows no connection was made at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(HttpUtil.isReachable("http://127.0.0.1:" + server.getAddress().getPort() + "/imp"));
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedPingsWaitLongerWithEachRetryAndStopAfterFour() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
        Logger2.debugMode = false;
        EventStore store = EventStore.getInstance();
        // A start of 10,000,000 ms keeps every subtraction below positive.
        long now = 10_000_000L;

        // Retry 0 is ready at once; retry 1 needs 1000 ms (999 fails, 1000 passes), retry 2 needs
        // 15000, retry 3 needs 900000, so each bound is inclusive.
        assertTrue(store.isReadyForRetry(now, now, 0));
        assertFalse(store.isReadyForRetry(now, now - 999, 1));
        assertTrue(store.isReadyForRetry(now, now - 1000, 1));
        assertFalse(store.isReadyForRetry(now, now - 14_999, 2));
        assertTrue(store.isReadyForRetry(now, now - 15_000, 2));
        assertFalse(store.isReadyForRetry(now, now - 899_999, 3));
        assertTrue(store.isReadyForRetry(now, now - 900_000, 3));
        // Retry 4 stays blocked even a full day (86,400,000 ms) later, so retries stop after four.
        assertFalse(store.isReadyForRetry(now, now - 86_400_000L, 4));
    }
}
