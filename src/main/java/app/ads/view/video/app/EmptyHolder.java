package app.ads.view.video.app;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import app.ads.view.video.util.MainThreadRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmptyHolder {
    public EmptyHolder() {
        new TaskExecutor();
        init();
    }

    public final void init() {
        AdRequest.getInstance();
    }

    public void loadAsync(final String id, final String extra, final EventListener listener) {
        app.ads.view.video.task.EmptyHolder.getInstance().post(() -> {
            AdTask task = buildTask(id, extra);
            MainThreadRunner.runOnMainThread(() -> {
                if (listener != null) {
                    listener.onLoaded(task);
                }
            });
        });
    }

    public AdTask load(String id, Map<String, String> params) {
        try {
            AdRequest req = AdRequest.getInstance();
            AdTask response = req.getWithParams(id, params);
            return response;
        }catch (Exception e){

        }
        return new AdTask();
    }

    public AdTask buildTask(String id, String extra) {
        RequestBody sp = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 71)),extra);
        return logAndFetch(id, sp);
    }

    public AdTask buildTaskAlt(String id, String extra) {
        RequestBody sp = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 215)),extra);
        return logAndFetch(id, sp);
    }

    public AdTask load(String id) {
        return load(id, null);
    }

    public final AdTask logAndFetch(String id, RequestBody sp) {
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 91)+id+HexDecryptUtils.decrypt(new byte[]{}, 180)+sp.toString();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 45),log);
        AdRequest req = AdRequest.getInstance();
        return req.postJson(id, sp);
    }

    public interface EventListener {

        void onLoaded(AdTask task);

    }

}
