/*
 * Test helper with two roles. An instance runs an HttpServer on a free loopback port. The server
 * records each request as method, URI and body in a queue and answers with the status and reply
 * that tests can set. The static init and events methods reset and read the plug-in state that
 * SdkContext and ReportManager share between tests. Tests open an instance in try-with-resources
 * so that close stops the server.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test support: a loopback HTTP server that records each request, and a fresh plug-in state. */
final class Loopback implements AutoCloseable {

    /**
     * The server thread adds to this queue and the test thread takes from it; next waits up to 5
     * seconds and returns null if no request came.
     */
    final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    final HttpServer server;
    /**
     * Volatile because tests set reply and status on their own thread while the handler reads them
     * on the server's thread.
     */
    volatile byte[] reply = new byte[0];
    volatile int status = 200;

    Loopback() throws Exception {
        // Port 0 lets the system choose a free port; url reads the chosen one back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 tells HttpServer there is no body; an empty reply therefore sends
            // headers only.
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String next() throws InterruptedException {
        return requests.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Starts the plug-in's context with the given configuration and forgets earlier events. */
    static void init(JSONObject config) {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), config);
        // Both init and events hold the ReportManager class monitor while they touch EVENTS;
        // takePending empties the queued batch, and its result is dropped.
        synchronized (ReportManager.class) {
            ReportManager.EVENTS.clear();
            ReportManager.takePending();
        }
    }

    /** The events reported since init, with the given id. */
    static List<JSONObject> events(int id) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (ReportManager.class) {
            for (JSONObject event : ReportManager.EVENTS) {
                if (event.optInt("id") == id) {
                    found.add(event);
                }
            }
        }
        return found;
    }
}
