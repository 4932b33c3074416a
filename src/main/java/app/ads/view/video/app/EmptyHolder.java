/*
 * Issues requests through the AdRequest singleton and returns the results as AdTask objects.
 * Parameter loads go through load, which turns any exception into a default AdTask. Body posts
 * build a RequestBody with a media type and pass through logAndFetch, which logs the URL and body
 * before calling postJson. loadAsync runs buildTask on the task package's EmptyHolder executor,
 * then hands the result to the listener through MainThreadRunner.
 */
package app.ads.view.video.app;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import app.ads.view.video.util.MainThreadRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmptyHolder {
    /**
     * Builds a TaskExecutor that is discarded, then touches the AdRequest singleton so it exists
     * before any load.
     */
    public EmptyHolder() {
        new TaskExecutor();
        init();
    }

    public final void init() {
        AdRequest.getInstance();
    }

    public void loadAsync(final String url, final String body, final EventListener listener) {
        app.ads.view.video.task.EmptyHolder.getInstance().post(() -> {
            AdTask task = buildTask(url, body);
            MainThreadRunner.runOnMainThread(() -> {
                // A null listener means the fetched task is simply dropped.
                if (listener != null) {
                    listener.onLoaded(task);
                }
            });
        });
    }

    public AdTask load(String url, Map<String, String> params) {
        // Any exception from getWithParams is swallowed, so the caller gets code 500 with an empty
        // body instead of a throw.
        try {
            AdRequest req = AdRequest.getInstance();
            return req.getWithParams(url, params);
        }catch (Exception e){

        }
        return new AdTask();
    }

    public AdTask buildTask(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 71)),body);
        return logAndFetch(url, requestBody);
    }

    /**
     * Differs from buildTask only in the media type string passed to RequestBody.create.
     */
    public AdTask buildTaskAlt(String url, String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 215)),body);
        return logAndFetch(url, requestBody);
    }

    public AdTask load(String url) {
        return load(url, null);
    }

    /**
     * Unlike load, this path catches nothing, so a failure in postJson reaches the caller.
     */
    public final AdTask logAndFetch(String url, RequestBody requestBody) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 45),Base64DecryptUtils.decrypt(new byte[]{}, 91)+url+HexDecryptUtils.decrypt(new byte[]{}, 180)+requestBody.toString());
        AdRequest req = AdRequest.getInstance();
        return req.postJson(url, requestBody);
    }

    public interface EventListener {

        void onLoaded(AdTask task);

    }

}
