package sdk.core.internal.common.module.ad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.internal.common.module.ad.model.AdRequest;
import sdk.core.internal.common.module.ad.model.EmptyHolder;
import sdk.core.internal.common.module.util.AdLogger;
import sdk.core.internal.common.module.util.result.AdResult;

/**
 * Sends an ad request (its JSON) to the ad server and hands the parsed answer to the request's
 * listener. The server address is a setting: this machine unless set otherwise.
 */
public class AdFetcher {

    private static final String TAG = "AdFetcher";

    /** The ad server's address. */
    public static String serverUrl = "http://127.0.0.1:8080/ad";

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void fetch(final EmptyHolder request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AdResult result = new AdResult();
                result.setAdType(request.adType);
                try {
                    result.setResponse(AdRequest.create(post(String.valueOf(request))));
                } catch (Exception e) {
                    AdLogger.error(TAG, "ad request failed", e);
                }
                if (request.holder != null) {
                    request.holder.onResult(result);
                }
            }
        });
    }

    private static String post(String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
