/*
 * Checks the ad loader's two paths under Robolectric. With no active network, loadAd must hand the
 * request's listener a result with no response before it returns. With a network, the request goes
 * to a local HttpServer that records the request body and answers with fixed JSON. The test then
 * waits on queues for that body and the listener's result, and checks the ad type, the parsed ad
 * info and the absent ad model.
 */
package sdk.core.internal.common.module.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import sdk.core.internal.common.module.ad.AdFetcher;
import sdk.core.internal.common.module.ad.model.EmptyHolder;
import sdk.core.internal.common.module.util.result.AdResult;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void offlineTheListenerGetsAResultAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A one-slot array lets the lambda store the result, since a lambda can only capture
        // effectively final locals.
        AdResult[] got = new AdResult[1];
        EmptyHolder request = new EmptyHolder();
        request.listener = result -> got[0] = result;
        AdLoader.get().loadAd(request);
        // Read right after loadAd with no waiting, so this passes only if the listener runs on the
        // calling thread.
        assertNotNull(got[0]);
        assertNull(got[0].getResponse());
    }

    @Test
    public void onlineTheRequestGoesToTheServerAndItsAnswerIsParsed() throws Exception {
        // The server handler and the listener may run off the test thread; poll with a timeout
        // waits for them across threads.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"\":{\"title\":\"t\"}}".getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count, so the client gets the whole body once
            // the stream is closed.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // The /ad path is served by the context registered at "/", which matches every path.
            AdFetcher.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
            BlockingQueue<AdResult> results = new ArrayBlockingQueue<>(1);
            EmptyHolder request = new EmptyHolder();
            request.adType = "banner";
            request.listener = results::add;
            AdLoader.get().loadAd(request);
            // A timeout leaves result null, and the getAdType call below then throws
            // NullPointerException.
            AdResult result = results.poll(10, TimeUnit.SECONDS);
            // the request's JSON keys are hidden: they all read "", so the last value put wins
            assertEquals("{\"\":\"banner\"}", bodies.poll(1, TimeUnit.SECONDS));
            assertEquals("banner", result.getAdType());
            assertEquals("t", result.getResponse().getAdInfo().optString("title"));
            // success code and ad array sit under hidden keys too: no valid ad model
            assertNull(result.getResponse().getValidAds());
        } finally {
            // Runs even after a failed assertion; stop(0) does not wait for open exchanges to
            // finish.
            server.stop(0);
        }
    }
}
