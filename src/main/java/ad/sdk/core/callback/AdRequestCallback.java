package ad.sdk.core.callback;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.model.FeedAdData;

/**
 * One feed ad request as its caller sees it: its keys, the ad it got, and what happened, kept in
 * memory and in the log.
 */
public class AdRequestCallback {

    /** Told when the caller shows the request's ad. */
    public interface ShowCallback {
        void onShow(AdRequestCallback callback);
    }

    public final String key;
    public final String adKey;
    public final List<String> events = new ArrayList<>();
    public FeedAdData ad;
    public ShowCallback showCallback;

    public AdRequestCallback(String key, String adKey) {
        this.key = key;
        this.adKey = adKey;
    }

    public String getKey() {
        return key;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setShowCallback(ShowCallback callback) {
        showCallback = callback;
    }

    /** The caller shows the ad it got. */
    public void show() {
        if (showCallback != null) {
            showCallback.onShow(this);
        }
    }

    public void onLoadStart() {
        event("load start");
    }

    public void onLoaded(FeedAdData data) {
        ad = data;
        event("loaded " + data.getTitle());
    }

    public void onFailed(String code, String message) {
        event("failed " + code + " " + message);
    }

    public void reportError(String tag, String where, String code, String message) {
        event("error " + code + " " + message);
    }

    public void onShown() {
        event("shown");
    }

    public void dismiss() {
        event("dismissed");
    }

    synchronized void event(String event) {
        events.add(event);
        Log.i("AdRequestCallback", key + " " + event);
    }
}
