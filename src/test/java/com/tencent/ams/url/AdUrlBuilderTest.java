/*
 * Tests the URL builder that fetches parameter rules from a config server, keeps them in a file
 * and builds signed tracking URLs from them. setUp replaces the static instance so that each test
 * starts uninitialised. initializeIfNeeded starts the fetch, and buildUrl returns null until rules
 * exist for the URL's path. The first test serves the rules from a local HTTP server; the second
 * writes the kept file and points at an unreachable port, so the file is used instead.
 */
package com.tencent.ams.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ams.tracking.url.util.CacheManager;
import com.tencent.ams.tracking.url.util.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdUrlBuilderTest {
    /**
     * The rules hold one entry for path /track with three items. The disabled model item must not
     * appear, the other two add o and l, and the extra names the sig parameter.
     */
    private static final String CONFIG = "{\"entries\":[{\"target\":{\"path\":\"/track\"},\"paramFlags\":1,"
            + "\"itemSet\":{\"items\":[{\"enabled\":true,\"name\":\"o\",\"key\":\"os\"},"
            + "{\"enabled\":false,\"name\":\"m\",\"key\":\"model\"},{\"enabled\":true,\"name\":\"l\",\"key\":\"lang\"}]},"
            + "\"prefix\":\"&\",\"suffix\":\"=\",\"extra\":{\"name\":\"sig\"}}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String query;

    @Before
    public void setUp() {
        AdUrlBuilder.instance = new AdUrlBuilder();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void buildsTheSignedUrlFromTheFetchedRules() throws Exception {
        final CountDownLatch served = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler stores the query string, so the test can check that initializeIfNeeded's
        // second argument is sent as the query.
        server.createContext("/config", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            served.countDown();
        });
        server.start();
        CacheManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";

        // Before initialisation no rules exist, so buildUrl returns null.
        assertNull(AdUrlBuilder.getInstance().buildUrl("https://t.example/track"));
        AdUrlBuilder.getInstance().initializeIfNeeded(context, "app=1");
        // Waits up to 10 s for the server to be hit, then polls up to 100 × 50 ms = 5 s for the
        // fetched config to be cached.
        assertTrue(served.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && CacheManager.getConfig() == null; i++) {
            Thread.sleep(50);
        }

        // The host is upper case and a query is present, yet the /track rule still applies.
        String url = AdUrlBuilder.getInstance().buildUrl("https://T.example/track?a=1");
        assertEquals("app=1", query);
        // The URL base stands under a hidden key in the rules: it reads as null here.
        String unsigned = "null&o=android&l=" + java.util.Locale.getDefault().getLanguage();
        assertEquals(unsigned + "&sig=" + UrlUtils.sign(context, unsigned), url);
        // No entry matches the /other path, so the result is null.
        assertNull(AdUrlBuilder.getInstance().buildUrl("https://t.example/other"));
        // A successful fetch also writes the rules to this file.
        assertTrue(new File(context.getFilesDir(), "ams_url_config.json").exists());
    }

    @Test
    public void usesTheKeptRulesWhenTheServerIsDown() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "ams_url_config.json"))) {
            // The kept copy has no extra entry, so URLs built from it carry no sig parameter.
            out.write(CONFIG.replace(",\"extra\":{\"name\":\"sig\"}", "").getBytes(StandardCharsets.UTF_8));
        }
        // Port 1 on the loopback address refuses connections, so the fetch fails and the kept file
        // supplies the rules.
        CacheManager.serverUrl = "http://127.0.0.1:1/config";
        AdUrlBuilder.getInstance().initializeIfNeeded(context, null);

        assertTrue(AdUrlBuilder.getInstance().buildUrl("http://t.example/track").startsWith("null&o=android&l="));
        // The ftp scheme gives null even though the path matches the rule.
        assertNull(AdUrlBuilder.getInstance().buildUrl("ftp://t.example/track"));
    }
}
