/*
 * Performs one blocking HTTP exchange per send call with HttpURLConnection. It picks the URL, sets
 * the method, timeouts and headers, posts this instance's JSON body for POST requests, and then
 * reads the whole response into memory. Every POST sent through one instance posts the same body.
 * The connection is disconnected in every case, and exceptions from connecting or reading
 * propagate to the caller.
 */
package ReportIds.net.client.download.task.ads.api;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ReportIds.net.download.task.core.cache.http.TaskExecutor;

/**
 * Sends ad server requests over HTTP: the query goes in the URL, a JSON body (when given) is posted.
 */
public class AdInfo implements ActivityHolder {
    /**
     * Ten seconds, applied both to connecting and to each read.
     */
    public static final int TIMEOUT_MS = 10000;
    public final JSONObject body;

    public AdInfo() {
        this(null);
    }

    public AdInfo(JSONObject body) {
        this.body = body;
    }

    @Override
    public AdRequest send(HttpRequest request) throws Exception {
        // GET requests, and any request without query parameters, use buildUrl(); all other
        // requests use the request's toString() form.
        String url = request.getMethod() == HttpRequest.Method.GET || request.getQueryParams().isEmpty()
                ? request.buildUrl() : request.toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().name());
            for (TaskExecutor header : request.getHeaders()) {
                connection.setRequestProperty(header.name(), header.value());
            }
            if (request.getMethod() == HttpRequest.Method.POST && body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // At status 400 or above the error stream is read and then dropped, so the answer
            // carries the status with null data; callers must check data before using it.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        data.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new AdRequest(status, status < 400 ? data.toByteArray() : null);
        } finally {
            connection.disconnect();
        }
    }
}
