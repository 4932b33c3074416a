package ads.sdk.core.manager;

import android.util.Log;

import java.util.HashMap;

import sdk.ads.manager.core.ActivityResultHook;
import sdk.ads.manager.loader.AdLoader;
import sdk.ads.manager.params.ParamParser;

/**
 * One ad slot as the ad manager's commands describe it ("key=value&..." parameters): its id, the
 * platform (ad source) that serves it, its type, the container it shows in, and its load state.
 */
public class AdInfo {

    private static final String TAG = "AdInfo";

    public static final String KEY_ID = "id";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_CONTAINER = "container";
    public static final String KEY_POSITION = "position";
    public static final String KEY_BLOCKED = "blocked";
    public static final String KEY_EXPIRE_SECONDS = "expire";

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FINISHED = 3;
    public static final int STATE_FAILED = 4;

    private HashMap<String, String> params = new HashMap<>();
    private int state = STATE_IDLE;
    private int status;
    private long loadedAt;
    private int openCount;
    private String error;
    private LoadCallback callback;

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> params) {
        setParams(params);
    }

    /** Takes the parameters of an init command; false when they name no ad id. */
    public boolean parseInit(String init) {
        HashMap<String, String> parsed = ParamParser.parseParams(init);
        try {
            Integer.parseInt(parsed.get(KEY_ID));
        } catch (NumberFormatException e) {
            return false;
        }
        setParams(parsed);
        return true;
    }

    public int getId() {
        try {
            return Integer.parseInt(params.get(KEY_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getAdSource() {
        return value(KEY_SOURCE);
    }

    public String getPlatformName() {
        return value(KEY_PLATFORM);
    }

    public String getType() {
        return value(KEY_TYPE);
    }

    public String getName() {
        return value(KEY_NAME);
    }

    /** Milliseconds a loaded ad stays valid on its platform; 0 when not set. */
    public long getTimeout() {
        try {
            return Long.parseLong(params.get(KEY_TIMEOUT));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getContainerTag() {
        return value(KEY_CONTAINER);
    }

    public int getPosition() {
        try {
            return Integer.parseInt(params.get(KEY_POSITION));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String value(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /** A new load starts. */
    public void reset() {
        state = STATE_LOADING;
        error = null;
    }

    /** The ad's platform has loaded it (the loaded ad's parameters). */
    public void setLoaded(AdInfo loaded) {
        if (loaded != null) {
            params.putAll(loaded.getParams());
        }
        state = STATE_LOADED;
        loadedAt = System.currentTimeMillis();
    }

    public void setError(String code, String message) {
        state = STATE_FAILED;
        error = code + " " + message;
        Log.w(TAG, "ad " + getId() + " failed: " + error);
        if (callback != null) {
            callback.onClose(code, message);
        }
    }

    public void report(String code, String message) {
        setError(code, message);
    }

    /** An open command for this ad arrived (with its latest parameters). */
    public void reportOpen(AdInfo opened) {
        openCount++;
        if (opened != null && opened != this) {
            params.putAll(opened.getParams());
        }
    }

    /** The platform opens the ad: what it loaded is used up. */
    public void onLoadFailed() {
        if (state == STATE_LOADED) {
            state = STATE_IDLE;
        }
    }

    /** Drops what is cached of the last load before the ad is opened again. */
    public void clearCache() {
        loadedAt = 0;
    }

    public boolean isExpired() {
        String seconds = params.get(KEY_EXPIRE_SECONDS);
        if (seconds == null || loadedAt == 0) {
            return false;
        }
        try {
            return System.currentTimeMillis() - loadedAt > Long.parseLong(seconds) * 1000L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isBlocked() {
        return "1".equals(params.get(KEY_BLOCKED));
    }

    public void markShown() {
        state = STATE_FINISHED;
    }

    public void onClosed() {
        state = STATE_FINISHED;
        if (callback != null) {
            callback.onClose("", "closed");
        }
    }

    public void release() {
        state = STATE_FINISHED;
        callback = null;
    }

    public void openAd() {
        status = 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void hideBanner() {
        ActivityResultHook.getInstance().hideBannerView();
    }

    public String getSummary() {
        return "ad " + getId() + " source=" + getAdSource() + " platform=" + getPlatformName() + " type="
                + getType() + " container=" + getContainerTag() + " state=" + state + " opened=" + openCount;
    }

    @Override
    public String toString() {
        return getSummary();
    }

    /** Hears of the ad's load being opened or closed. */
    public interface LoadCallback {
        void onOpen(AdLoader adLoader);

        void onClose(String message, String debugMessage);
    }
}
