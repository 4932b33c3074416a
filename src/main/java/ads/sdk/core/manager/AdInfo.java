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
    public static final String KEY_SLOT = "slot";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "desc";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_URL = "url";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BADGE = "badge";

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

    public String getSlot() {
        return value(KEY_SLOT);
    }

    public String getTitle() {
        return value(KEY_TITLE);
    }

    public String getDescription() {
        return value(KEY_DESCRIPTION);
    }

    public String getCategory() {
        return value(KEY_CATEGORY);
    }

    public String getUrl() {
        return value(KEY_URL);
    }

    public String getSizeTag() {
        return value(KEY_SIZE);
    }

    public String getBadge() {
        return value(KEY_BADGE);
    }

    /** A parameter of the ad ("" when not set). */
    public String getValue(String key) {
        return value(key);
    }

    /** A number parameter of the ad; -1 when not set or not a number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return -1;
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

    /** An event of the ad's view (shown, failed image, ...), sent with the manager's reports. */
    public void report(String event, String message, String extra1, String extra2) {
        sdk.ads.manager.core.AdAnalytics.getInstance().reportEvent(getName(), event, message + " " + extra1 + " " + extra2);
    }

    /** An event of an ad that the manager does not hold (a native splash ad): its tracking value and key. */
    public static void report(String value, Event event, String key) {
        sdk.ads.manager.core.AdAnalytics.getInstance().reportEvent(key, event.name(), value);
    }

    public boolean isReady() {
        return state == STATE_LOADED;
    }

    /** The ad's view is on screen as the given ad describes it. */
    public void setDisplayed(AdInfo shown) {
        if (shown != null && shown != this) {
            params.putAll(shown.getParams());
        }
        markShown();
    }

    /** An open command for this ad arrived (with its latest parameters). */
    public void reportOpen(AdInfo opened) {
        openCount++;
        if (opened != null && opened != this) {
            params.putAll(opened.getParams());
        }
    }

    /** The platform opens the ad: what it loaded is used up. */
    public void markUsed() {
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

    /** Events of ads that the manager does not hold. */
    public enum Event {
        enabled, holder, adPosition, NO_DATA, ERROR_LOAD, IMAGE_FAILED
    }

    /** Hears of the ad's load being opened or closed. */
    public interface LoadCallback {
        void onOpen(AdLoader adLoader);

        void onClose(String message, String debugMessage);
    }
}
