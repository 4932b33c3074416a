package app.config.base.common.app;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A request to the order server. The server's address is a setting, this machine by default.
 */
public class HttpRequest {

    /** The order check address. */
    public static String checkUrl = "http://127.0.0.1:8080/order/check";

    private String body = "";

    /** Posts the signed form to the order check address; the answer is read by {@link #readBody}. */
    public HttpRequest requestCheck(String form) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                body = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("HttpRequest", "order check failed", e);
            body = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return this;
    }

    public String readBody() {
        return body;
    }
}
