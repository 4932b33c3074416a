/*
 * Builds the signature text from the request parts and digests it, so the result depends on the
 * set of parameters and not on the order they were given in.
 */
package ReportIds.net.client.download.task.common.signing;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ReportIds.net.download.task.core.cache.http.TaskExecutor;

/**
 * Signs an ad server request with the slot's key: SHA-256 over the method, the path and the sorted
 * parameters, then the key; lower-case hex.
 */
public final class RequestSigner {

    public static String sign(HttpRequest.Method method, String path, List<TaskExecutor> params, String key) {
        List<String> pairs = new ArrayList<>();
        for (TaskExecutor param : params) {
            pairs.add(param.name() + "=" + param.value());
        }
        // Whole "name=value" strings are sorted. For example, b=2 and a=1 become a=1, b=2, so for
        // GET, path /v1/ad and key K the text is GET\n/v1/ad\na=1&b=2&K, with an & before the key.
        Collections.sort(pairs);
        StringBuilder text = new StringBuilder().append(method).append('\n').append(path).append('\n');
        for (String pair : pairs) {
            text.append(pair).append('&');
        }
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, so a SHA-256 signature is 64 characters long;
                // when the digest can't be made, the signature is empty.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
