/*
 * Runs HTTP requests through a two-thread pool whose queue is ordered by NetTask, so waiting
 * high-priority requests go first. submit wraps a request in a NetTask, and the task calls back
 * into execute on a pool thread. execute opens the connection, sends headers and body, reads the
 * reply as UTF-8 text and hands it to the callback on that same thread.
 */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.util.NetUtil;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests over HttpURLConnection on two network threads, high priority first. GET requests
 * follow redirects through {@link NetUtil#followRedirects}.
 */
public class NetClient {

    private static final int TIMEOUT_MS = 15000;
    private static final NetClient INSTANCE = new NetClient();

    /**
     * Core and maximum are both 2, so the 30-second keep-alive ends no thread. The
     * PriorityBlockingQueue orders waiting tasks by NetTask.compareTo and is unbounded, so submit
     * never rejects a task for lack of room.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), ThreadPools.daemonThreads("gdt_net"));

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public void submit(Request request, NetTask.Priority priority, NetCallback callback) {
        executor.execute(new NetTask(request, priority, callback));
    }

    void execute(NetTask task) {
        Request request = task.request;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // A body turns on output and is written before the status is read. Redirects are
            // handled only for GET requests without a body: automatic following is turned off and
            // connection is replaced by what NetUtil.followRedirects returns.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else if (request.getMethod() == Request.Method.GET) {
                connection.setInstanceFollowRedirects(false);
                connection = NetUtil.followRedirects(connection);
            }
            int status = connection.getResponseCode();
            // A status of 400 or above is read from the error stream, which may be null; in that
            // case the body text stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, read);
                    }
                    text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            if (task.callback != null) {
                task.callback.onResponse(request, new Response(status, text));
            }
        } catch (Exception e) {
            // A failure such as a bad URL or a timeout after 15 seconds goes to onException
            // instead of onResponse.
            if (task.callback != null) {
                task.callback.onException(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
