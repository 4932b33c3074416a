/*
 * Runs a local HTTP server on a free port, points AdFetcher at it, and checks how a banner ad load
 * for one slot is sent and how each kind of answer maps to an Error. Each load first sets status
 * and answer. The server handler reads those two fields when the request arrives and records the
 * method and raw query of every request in queries. The assertions run right after load returns,
 * so each test expects the request to be finished by then.
 */
package ReportIds.net.client.download.task.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import sdk.core.internal.common.module.ad.AdFetcher;
import sdk.core.internal.common.module.ad.model.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class AdServerCallTest {
    HttpServer server;
    final List<String> queries = new ArrayList<>();
    int status;
    byte[] answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            // A length of -1 tells HttpServer there is no body, which the 500 case relies on; a
            // non-null answer is sent with its exact byte count.
            exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
            if (answer != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
        AdFetcher.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The reply is stored before loading because the handler reads status and answer only when the
     * request arrives; a null body means no response body at all.
     */
    AdTask<AdRequest> call(int code, String body) {
        status = code;
        answer = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return new AdFetcher().load(RuntimeEnvironment.getApplication(), "banner", "slot-1");
    }

    @Test
    public void theCallIsSignedAndItsAnswerParsed() {
        AdTask<AdRequest> task = call(200, "{\"\":0}");
        assertEquals(1, queries.size());
        String[] params = queries.get(0).split("&");
        assertTrue(queries.get(0).startsWith("POST "));
        // The raw query is split on "&", so three parameters give three pieces; the second carries
        // the ad type passed to load.
        assertEquals(3, params.length);
        assertEquals("=banner", params[1]);
        // The test expects the third parameter to be 64 + 1 = 65 characters long.
        assertEquals(64 + 1, params[2].length());
        assertEquals(Error.NO_CONTENT, task.getError());
        assertTrue(task.getData().isSuccess());
    }

    @Test
    public void eachKindOfBadAnswerHasItsError() throws Exception {
        assertEquals(Error.SERVER, call(200, "{\"\":5}").getError());
        assertEquals(Error.INVALID_RESPONSE, call(200, "not json").getError());
        assertEquals(Error.NULL_RESPONSE, call(500, null).getError());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"\":7}".getBytes(StandardCharsets.UTF_8));
        }
        // The fields are set directly because call only accepts text, while the compressed bytes
        // must reach the client unchanged; the expected SERVER error matches the uncompressed
        // answer with a nonzero value just above.
        status = 200;
        answer = zipped.toByteArray();
        assertEquals(Error.SERVER, new AdFetcher().load(null, "banner", "slot-1").getError());
        // With the server stopped the connection fails, and the test expects that to surface as
        // EXCEPTION with no data.
        server.stop(0);
        AdTask<AdRequest> offline = new AdFetcher().load(null, "banner", "slot-1");
        assertEquals(Error.EXCEPTION, offline.getError());
        assertNull(offline.getData());
    }
}
