/*
 * Wraps one shared OkHttp client for blocking POST, PUT and GET calls and for queued GET calls
 * that report to a listener. Callers get the single instance through getInstance, which builds the
 * client once with timeouts from a TaskExecutor and with proxies bypassed. Each request method
 * builds an OkHttp Request, runs it on that client and copies the status code, message and body
 * into a new AdTask. The blocking methods return that task, while getAsync passes it to the
 * listener. The GET methods run their parameters through buildUrl before building the request.
 */
package app.ads.view.video.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.ads.view.video.util.Logger2;

import app.ads.view.video.app.EmptyHolder.EventListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdRequest {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    public static String logTag = "HttpClientManager";
    /**
     * Created lazily and set only inside getInstance.
     */
    public static AdRequest instance = null;
    // Code handed to the listener when an asynchronous request fails
    public static int errorCode = -1;
    /**
     * Guards creation of instance so that concurrent first callers build only one client.
     */
    public static ReentrantLock lock = new ReentrantLock();

    public TaskExecutor timeouts;
    public OkHttpClient client;

    /**
     * Timeouts are in seconds. If building fails, the exception is swallowed and client stays
     * null.
     */
    public AdRequest() {
        try {
            timeouts = new TaskExecutor();
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeouts.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(timeouts.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeouts.writeTimeout, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (final Exception e) {

        }
    }

    /**
     * The first check skips locking once instance exists. The second check, inside the lock, stops
     * two threads that both saw null from each building a client.
     */
    public static AdRequest getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new AdRequest();
            }
            lock.unlock();
        }

        return instance;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Wraps the string in a body with a fixed media type and sends it through postJson.
     */
    public AdTask postWithType(final String url, final String json) {

        return postJson(url, RequestBody.create(MediaType.parse(
                Base64DecryptUtils.decrypt(new byte[]{}, 115)),
                json
        ));
    }

    /**
     * Works like postWithType but sends raw bytes with its own fixed media type.
     */
    public AdTask postBytes(final String url, final byte[] bytes) {
        return postJson(url, RequestBody.create(MediaType.parse(
                HexDecryptUtils.decrypt(new byte[]{}, 176)),
                bytes
        ));
    }

    /**
     * Blocks the calling thread until the whole response body has been read into a string.
     */
    public AdTask postJson(final String url, final RequestBody requestBody) {
        Logger2.d(logTag,
                Base64DecryptUtils.decrypt(new byte[]{}, 72) + url +
                        Base64DecryptUtils.decrypt(new byte[]{}, 188) + requestBody.toString()
        );
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        final Request request = builder.build();
        final AdTask task = new AdTask();
        // Any failure, including a timeout or a missing body, is only logged. The returned task
        // keeps whatever fields were set before the failure.
        try {
            final Response response = client.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBody(response.body().string());
        } catch (final Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        return task;
    }

    /**
     * Plain GET with no query parameters; buildUrl returns the url unchanged when params is null.
     */
    public AdTask get(final String url) {
        return getWithParams(url, null);
    }

    public AdTask getWithParams(final String url, Map<String, String> params) {
        final Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(url, params));
        builder.get();
        final Request request = builder.build();
        final AdTask task = new AdTask();
        // Unlike postJson, a failure here is printed as a stack trace rather than sent to Logger2.
        try {
            final Response response = client.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBody(response.body().string());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return task;
    }

    /**
     * Returns at once, because OkHttp runs the call on its dispatcher threads and both callbacks
     * run there. The tag is attached to the request. If building the request fails, for example on
     * a bad URL, the error is printed and the listener is never called.
     */
    public void getAsync(final String url, final Map<String, String> params,
                         final EventListener listener, final String tag) {
        try {
            final Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(url, params));
            builder.tag(tag);
            builder.get();
            final Request request = builder.build();
            final AdTask task = new AdTask();
            final Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 249) + e.toString());
                    if(listener != null){
                        // On failure the task carries errorCode and the exception message but no
                        // body.
                        task.setCode(errorCode);
                        task.setMessage(e.getMessage());
                        listener.onLoaded(task);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.d(logTag, HexDecryptUtils.decrypt(new byte[]{}, 107) + response.toString());
                    // The body is read only when a listener exists. The listener then gets the
                    // code, the message and the body text.
                    if(listener != null){
                        task.setCode(response.code());
                        task.setMessage(response.message());
                        task.setBody(response.body().string());
                        listener.onLoaded(task);
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends raw bytes with a fixed media type through putHex.
     */
    public AdTask putBytes(final String url, final byte[] bytes) {
        return putHex(url, RequestBody.create(MediaType.parse(
                Base64DecryptUtils.decrypt(new byte[]{}, 68)),
                bytes
        ));
    }

    /**
     * Follows the same flow as postJson but issues a PUT and keeps the response body as raw bytes
     * instead of text.
     */
    public AdTask putHex(final String url, final RequestBody requestBody) {
        Logger2.d(logTag,
                HexDecryptUtils.decrypt(new byte[]{}, 65) + url +
                        HexDecryptUtils.decrypt(new byte[]{}, 34) + requestBody.toString()
        );
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.put(requestBody);
        final Request request = builder.build();
        final AdTask task = new AdTask();
        try {
            final Response response = client.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBytes(response.body().bytes());
        } catch (final Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        return task;
    }

    // Appends the given parameters to the URL
    public final String buildUrl(final String url, final Map<String, String> params) {
        if (params == null) {
            return url;
        }
        final StringBuilder builder = new StringBuilder(url);
        // Stays true until the first entry is written, so only that entry can take the opening
        // branch.
        boolean ampUrl = true;
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            // Example: params {a=1, b=2} on a url without the marker string give the url, the
            // first separator, "a", a pair separator and "1"; b then takes the second branch with
            // its own separator and pair separator. If the url already contains the marker, every
            // entry takes the second branch. Map iteration order decides which entry comes first.
            if (ampUrl && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 3))){
                ampUrl = false;
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                builder.append(entry.getKey());
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                builder.append(entry.getValue());
                continue;
            }

            // Reached for every entry after the first, or for every entry when the url already
            // holds the marker.
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            builder.append(entry.getKey());
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            builder.append(entry.getValue());
        }

        return builder.toString();
    }
}
