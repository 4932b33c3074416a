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

    public static String adModel = "HttpClientManager";
    public static AdRequest instance = null;
    // Code handed to the listener when an asynchronous request fails
    public static int errorCode = -1;
    public static ReentrantLock lock = new ReentrantLock();

    public TaskExecutor enabled;
    public OkHttpClient adData;

    public AdRequest() {
        try {
            enabled = new TaskExecutor();
            final OkHttpClient.Builder adRequest = new OkHttpClient.Builder();
            adRequest.connectTimeout(enabled.corePoolSize, TimeUnit.SECONDS);
            adRequest.readTimeout(enabled.maxPoolSize, TimeUnit.SECONDS);
            adRequest.writeTimeout(enabled.queueSize, TimeUnit.SECONDS);
            adRequest.proxy(Proxy.NO_PROXY);
            adData = adRequest.build();
        } catch (final Exception e) {

        }
    }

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

    public static String getAdModel() {
        return adModel;
    }

    public AdTask postWithType(final String type, final String json) {

        return postJson(type, RequestBody.create(MediaType.parse(
                Base64DecryptUtils.decrypt(new byte[]{}, 115)),
                json
        ));
    }

    public AdTask postBytes(final String type, final byte[] bytes) {
        return postJson(type, RequestBody.create(MediaType.parse(
                HexDecryptUtils.decrypt(new byte[]{}, 176)),
                bytes
        ));
    }

    public AdTask postJson(final String type, final RequestBody requestBody) {
        Logger2.d(adModel,
                Base64DecryptUtils.decrypt(new byte[]{}, 72) + type +
                        Base64DecryptUtils.decrypt(new byte[]{}, 188) + requestBody.toString()
        );
        final Request.Builder builder = new Request.Builder();
        builder.url(type);
        builder.post(requestBody);
        final Request request = builder.build();
        final AdTask task = new AdTask();
        try {
            final Response response = adData.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBody(response.body().string());
        } catch (final Exception e) {
            Logger2.e(adModel, e.getMessage());
        }

        return task;
    }

    public AdTask get(final String type) {
        return getWithParams(type, null);
    }

    public AdTask getWithParams(final String type, Map<String, String> params) {
        final Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(type, params));
        builder.get();
        final Request request = builder.build();
        final AdTask task = new AdTask();
        try {
            final Response response = adData.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBody(response.body().string());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return task;
    }

    public void getAsync(final String type, final Map<String, String> params,
                         final EventListener listener, final String tag) {
        try {
            final Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(type, params));
            builder.tag(tag);
            builder.get();
            final Request request = builder.build();
            final AdTask task = new AdTask();
            final Call call = adData.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.d(adModel, HexDecryptUtils.decrypt(new byte[]{}, 249) + e.toString());
                    if(listener != null){
                        task.setCode(errorCode);
                        task.setMessage(e.getMessage());
                        listener.onLoaded(task);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger2.d(adModel, HexDecryptUtils.decrypt(new byte[]{}, 107) + response.toString());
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

    public AdTask putBytes(final String type, final byte[] bytes) {
        return putHex(type, RequestBody.create(MediaType.parse(
                Base64DecryptUtils.decrypt(new byte[]{}, 68)),
                bytes
        ));
    }

    public AdTask putHex(final String type, final RequestBody requestBody) {
        Logger2.d(adModel,
                HexDecryptUtils.decrypt(new byte[]{}, 65) + type +
                        HexDecryptUtils.decrypt(new byte[]{}, 34) + requestBody.toString()
        );
        final Request.Builder builder = new Request.Builder();
        builder.url(type);
        builder.put(requestBody);
        final Request request = builder.build();
        final AdTask task = new AdTask();
        try {
            final Response response = adData.newCall(request).execute();
            task.setCode(response.code());
            task.setMessage(response.message());
            task.setBytes(response.body().bytes());
        } catch (final Exception e) {
            Logger2.e(adModel, e.getMessage());
        }

        return task;
    }

    // Appends the given parameters to the URL
    public final String buildUrl(final String url, final Map<String, String> params) {
        if (params == null) {
            return url;
        }
        final StringBuilder builder = new StringBuilder(url);
        boolean ampUrl = true;
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            if (ampUrl && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 3))){
                ampUrl = false;
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                builder.append(entry.getKey());
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                builder.append(entry.getValue());
                continue;
            }

            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            builder.append(entry.getKey());
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            builder.append(entry.getValue());
        }

        return builder.toString();
    }
}
