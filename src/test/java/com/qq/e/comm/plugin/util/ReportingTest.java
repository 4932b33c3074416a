/*
 * Tests the event-reporting wrappers, the install-time report and ReportManager's send path.
 * Events are read from ReportManager.EVENTS through Loopback.events after each test's init has
 * cleared them. The two send tests point reportUrl at a Loopback server: one that is running, to
 * see the POSTed JSON array, and one that is already closed, to see a failed batch stay queued.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hostapp.Waits;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 and 13: event reporting wrappers, the install-time report, and sending reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    @Test
    public void wrappersReportTheirEvents() throws Exception {
        Loopback.init(new JSONObject());
        // Six wrapper calls follow, but the final assertion finds five events, so one call adds
        // none under this configuration.
        AdInfo ad = new AdInfo("p1", AdPlacement.UNIFIED_INTERSTITIAL, new JSONObject().put("id", "a1"));
        AdReportContext context = AdReportContext.from(ad);

        EventReporter.reportClick(context);
        EventReporter.reportInterstitialResult(AdPlacement.UNIFIED_INTERSTITIAL, false, context, 4, new Exception("x"));
        EventReporter.reportInterstitialResult(AdPlacement.SPLASH, true, context, 4, null);
        EventReporter.reportPositionEnd(ad, 3, 10L, 20L);
        EventReporter.reportDuration(context, 1500L);
        EventReporter2.report(1200L, 5, "v", context);

        // AdReportContext.from copies the ad's placement id, ad id and placement code into the
        // click event.
        JSONObject click = Loopback.events(1030013).get(0);
        assertEquals("p1", click.getString("posId"));
        assertEquals("a1", click.getString("adId"));
        assertEquals(AdPlacement.UNIFIED_INTERSTITIAL.getCode(), click.getInt("placement"));
        // The failure's value is 4, the argument passed to reportInterstitialResult.
        assertEquals(4, Loopback.events(1031008).get(0).getInt("value"));
        // the hidden keys leave one parameter: the last written
        assertEquals("x", Loopback.events(1031008).get(0).getJSONObject("params").getString(""));
        // reportPositionEnd's last argument, 20, ends up in the event's params.
        assertEquals(20L, Loopback.events(1130104).get(0).getJSONObject("params").getLong(""));
        assertEquals(1500L, Loopback.events(DurationReporter.EVENT_DURATION).get(0).getLong("duration"));
        JSONObject stat = Loopback.events(2020001).get(0);
        assertEquals(1200L, stat.getLong("duration"));
        assertEquals(5, stat.getInt("value"));
        assertEquals(5, ReportManager.EVENTS.size());
    }

    @Test
    public void installTimesOfConfiguredAppsAreReported() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The configuration maps "77" to this app's package name and is stored as JSON text, so
        // the app counts as installed.
        Loopback.init(new JSONObject().put("", new JSONObject().put("77", packageName).toString()));

        InstallTimeReporter.reportAllInstallTimes(RuntimeEnvironment.getApplication());

        // installTimes is filled before the call returns, but the 1006 event arrives later, so the
        // test polls for it for up to 5 seconds.
        assertTrue(InstallTimeReporter.installTimes.containsKey("77"));
        long until = System.currentTimeMillis() + 5000;
        while (Loopback.events(1006).isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(1, Loopback.events(1006).size());
    }

    @Test
    public void reportNowSendsQueuedEventsToTheReportServer() throws Exception {
        try (Loopback server = new Loopback()) {
            Loopback.init(new JSONObject().put("reportUrl", server.url("/r")));
            // report only queues event 1; reportNow then sends both as one JSON array in queue
            // order, so p9 is at index 1 and nothing is left pending.
            ReportManager.report(1, null);
            ReportManager.reportNow(2, new AdReportContext().setPosId("p9"), 7, null);

            String request = server.next();
            assertNotNull(request);
            assertTrue(request.startsWith("POST /r "));
            JSONArray batch = new JSONArray(request.substring("POST /r ".length()));
            assertEquals(2, batch.length());
            assertEquals("p9", batch.getJSONObject(1).getString("posId"));
            assertEquals(0, ReportManager.takePending().length());
        }
    }

    @Test
    public void aBatchTheServerDidNotTakeStaysQueued() throws Exception {
        // The server is closed before anything is sent, so no request to this URL can succeed.
        Loopback server = new Loopback();
        String url = server.url("/r");
        server.close();
        Loopback.init(new JSONObject().put("reportUrl", url));
        ReportManager.reportNow(2, null, 7, null);

        JSONArray[] batch = {new JSONArray()};
        // Polls takePending until it returns a non-empty batch, which shows the failed send left
        // the event queued; the one-element array lets the lambda store the result, and once it is
        // filled the first check short-circuits so no later call drains it again.
        Waits.waitFor(() -> batch[0].length() > 0 || (batch[0] = ReportManager.takePending()).length() > 0);
        assertEquals(2, batch[0].getJSONObject(0).getInt("id"));
    }
}
