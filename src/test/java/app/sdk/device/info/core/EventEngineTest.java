/*
 * Robolectric tests of the event pipeline. AdTask.report stores each event in EventStore, and once
 * 30 are stored and a URL is set, it posts them to that URL as one JSON array and then empties the
 * store. ActivityCallbacks.onEvent adds its own events to the same store depending on how many
 * calls arrive and how far apart.
 */
package app.sdk.device.info.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.core.ads.ActivityCallbacks;
import app.sdk.device.info.app.EventStore;

@RunWith(RobolectricTestRunner.class)
public class EventEngineTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // The URL lives in the AdTask singleton, so it is cleared for later tests, including the
        // one that expects no server.
        AdTask.getInstance().setUrl(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void thirtiethEventSendsTheStoredEventsToTheServerSetByUrl() throws Exception {
        // Copy-on-write because the server thread adds while the test thread reads.
        List<JSONArray> received = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/events", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                received.add(new JSONArray(body.toString("UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // A 204 reply carries no body, hence the length of -1.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        AdTask.getInstance().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/events");

        for (int i = 0; i < 29; i++) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("level", i);
            AdTask.getInstance().report("level_end", params);
        }
        // With 29 stored events nothing is sent; sending starts only at the 30th.
        assertEquals(29, EventStore.getInstance().getCount());
        // Event 30 has an empty param map and triggers the post.
        AdTask.getInstance().report("level_end", new HashMap<String, Object>());

        // The send happens off the test thread, so this polls for up to about 5 s.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(30, received.get(0).length());
        // Each sent event carries a device_id field, though none was passed in params.
        assertTrue(received.get(0).getJSONObject(0).has("device_id"));
        // The store may empty after the post arrives, so it is polled again.
        for (int i = 0; i < 500 && EventStore.getInstance().getCount() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, EventStore.getInstance().getCount());
    }

    @Test
    public void eventsWaitWhileNoServerIsSet() throws Exception {
        // 31 events with null params and no URL all stay stored; the sleep gives any background
        // send time to run.
        for (int i = 0; i < 31; i++) {
            AdTask.getInstance().report("level_end", null);
        }
        Thread.sleep(100);
        assertEquals(31, EventStore.getInstance().getCount());
    }

    @Test
    public void guardReportsTheTwentiethEventAndBursts() {
        ActivityCallbacks guard = new ActivityCallbacks();
        int before = EventStore.getInstance().getCount();
        for (int i = 0; i < 20; i++) {
            // The fake clock moves one minute before each call, so 20 spaced calls add exactly one
            // stored event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            guard.onEvent("click");
        }
        assertEquals(before + 1, EventStore.getInstance().getCount());

        for (int i = 0; i < 10; i++) {
            // Ten calls 10 s apart then add two more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            guard.onEvent("click");
        }
        assertEquals(before + 3, EventStore.getInstance().getCount());
    }
}
