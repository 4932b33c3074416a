/*
 * Runs AdRequest's HTTP helpers against a JDK HttpServer on a free loopback port. Its single
 * handler stores the method and request body in received, then answers 200 with "answer " plus the
 * request path, so each test can check both what was sent and what came back. A port with no
 * listener covers the failing async path. EmptyHolder.loadAsync covers a post made off the main
 * thread whose answer is delivered on the main looper.
 */
package app.ads.view.video.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read for every method, so a GET with no body is recorded as "GET " with
            // a trailing space.
            received.set(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("answer " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // Passing the exact length lets the client read a complete body; "answer /config" is
            // the expected result for a request to /config.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getAnswersWithCodeAndBody() {
        AdTask task = AdRequest.getInstance().get(base + "/config");
        assertEquals(200, task.getCode());
        assertEquals("answer /config", task.getBody());
        assertEquals("GET ", received.get());
    }

    @Test
    public void postSendsTheJson() {
        AdTask task = AdRequest.getInstance().postWithType(base + "/report", "{\"a\":1}");
        assertEquals(200, task.getCode());
        assertEquals("POST {\"a\":1}", received.get());
    }

    @Test
    public void putSendsTheBytesAndKeepsTheAnswerAsBytes() {
        AdTask task = AdRequest.getInstance().putBytes(base + "/blob", new byte[]{1, 2});
        assertEquals(200, task.getCode());
        assertEquals("answer /blob", new String(task.getBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedAsyncRequestAnswersMinusOne() throws Exception {
        int port;
        // Opening and then closing a ServerSocket yields a port that nothing listens on, so the
        // connection fails and the callback receives a task with code -1.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<AdTask> result = new AtomicReference<>();
        AdRequest.getInstance().getAsync("http://127.0.0.1:" + port + "/x", null, task -> {
            result.set(task);
            done.countDown();
        }, "t");
        // The callback arrives on another thread, and the latch caps the wait at ten seconds.
        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, result.get().getCode());
    }

    @Test
    public void configKeyedFetchPostsOffTheMainThreadAndAnswersOnIt() throws Exception {
        AtomicReference<AdTask> result = new AtomicReference<>();
        new EmptyHolder().loadAsync(base + "/ads", "{\"slot\":2}", result::set);
        // Up to 100 rounds of 50 ms, about five seconds: sleeping gives the background post time
        // to finish, and idling runs the answer once it has been posted to the main looper.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("answer /ads", result.get().getBody());
        assertEquals("POST {\"slot\":2}", received.get());
    }

    @Test
    public void parametersStopAtTheHiddenSeparators() {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("a", "1");
        assertEquals("http://h/pa1", AdRequest.getInstance().buildUrl("http://h/p", params));
    }
}
