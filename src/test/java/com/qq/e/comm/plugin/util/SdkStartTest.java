/*
 * Checks that the host's first ad requests, posted to the main looper, start the plug-in and that
 * its start-up posts pending report events to a local HTTP server. setUp resets the host's private
 * started flag and the cached mode so that start-up runs again in each test. tearDown restores the
 * process-wide exception handler that start-up replaces, and stops the server. The test steps the
 * main looper, waits for the background part of start-up, then idles the looper so the deferred
 * part sends the reports.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.ads.main.AdMainThreadDispatcher;

import com.qq.e.comm.managers.PluginHost;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 1: the host's first ad request starts the plug-in, which sends its pending reports. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Saved because start-up installs its own default handler, which would otherwise carry
        // into later tests.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The private static flag is reset by reflection; otherwise a start from an earlier test
        // would leave the plug-in marked started and skip the start-up under test.
        Field started = PluginHost.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        ModeUtils.mCachedMode = null;
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void firstAdRequestStartsPluginAndSendsPendingReports() throws Exception {
        final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below to build the report
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each POST body is queued as one string, so the test can wait on it with a timeout
        // instead of polling.
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                posts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The report URL points at the local server; the other entry is set to 1 for start-up.
        PluginHost.setConfig(new JSONObject()
                .put("reportUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/report")
                .put("", 1));

        // the GDT platform's ad requests, on the main thread
        AdMainThreadDispatcher.loadRewardAd(new BaseRewardAd(app, "p1") {
        });
        AdMainThreadDispatcher.fetchSplashAd(new BaseSplashAd(app, "p2") {
        });
        // Two single steps of the main looper let the two posted ad requests run.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();

        // After start-up the SDK context holds the application, the default exception handler has
        // been replaced, and the device id cache has an IMEI value.
        assertSame(app, SdkContext.getInstance().getContext());
        assertNotSame(defaultHandler, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(DeviceIdCache.getInstance().imei);
        // the background start-up: log counting on, target-SDK check reported
        long until = System.currentTimeMillis() + 5000;
        while (!(LogReporter.getInstance().enabled && hasEvent(1130005)) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue(LogReporter.getInstance().enabled);
        assertTrue(hasEvent(1130005));
        // the deferred start-up on the main looper sends the pending reports
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 s for one POST, parses its body as a JSON array of events, and passes if
        // any event has id 1130005.
        String batch = posts.poll(5, TimeUnit.SECONDS);
        assertNotNull(batch);
        JSONArray events = new JSONArray(batch);
        boolean sent = false;
        for (int i = 0; i < events.length(); i++) {
            sent |= events.getJSONObject(i).getInt("id") == 1130005;
        }
        assertTrue(sent);
    }

    /**
     * Holds the ReportManager class lock while iterating, since background start-up can add events
     * while the test reads the list. It returns true on the first matching id; optInt gives 0 when
     * an event has no id.
     */
    static boolean hasEvent(int id) {
        synchronized (ReportManager.class) {
            for (JSONObject event : ReportManager.EVENTS) {
                if (event.optInt("id") == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
