/*
 * Checks ConfigManager's default retry intervals, and that the app and event config fetches send
 * no request even with network access and privacy consent on.
 */
package com.xiaomi.onetrack.core;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfo2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void withoutAStoredConfigTheRetryIntervalsAreTheDefaults() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
        // With no stored config and a null app id, keys 1, 2 and 3 give 1000, 15000 and 900000 ms;
        // the keys start at 1 here.
        assertEquals(Integer.valueOf(1000), ConfigManager.getIntervalMap().get(1));
        assertEquals(Integer.valueOf(15000), ConfigManager.getIntervalMap().get(2));
        assertEquals(Integer.valueOf(900000), ConfigManager.getIntervalMap().get(3));
    }

    @Test
    public void appAndEventConfigRequestsStopAtTheHiddenSigningDigest() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), "31000000001");
        // These static flags are reset in the finally block so later tests start with them off.
        DeviceInfo.networkAccessEnabled = true;
        DeviceInfo.privacyPolicyAccepted = true;
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // config_url points at the local counting server, so either fetch would show up as a
            // request.
            DeviceInfo2.getInstance().updateConfig(new JSONObject()
                    .put("config_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config"));

            // Both a forced app config refresh and an event config fetch return without a request
            // reaching the server.
            ConfigManager.forceRefresh();
            CloudConfigManager.fetchConfig("level_up");

            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
            DeviceInfo.networkAccessEnabled = false;
            DeviceInfo.privacyPolicyAccepted = false;
        }
    }
}
