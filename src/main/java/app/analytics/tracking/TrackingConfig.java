/*
 * Facade that routes event tracking, listener setup and event-name registration to the shared
 * ChildViewCloseListener. It also reads stored values from Prefs under fixed key prefixes. Each
 * getter returns a default when nothing is stored: 0 for ints and ad counts, -1 for longs and
 * false for booleans. EventListener is the callback type that receives forwarded events.
 */
package app.analytics.tracking;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.core.common.util.Prefs;

public class TrackingConfig {
    public static TrackingConfig instance;

    public static TrackingConfig getInstance() {
        if (instance == null) {
            instance = new TrackingConfig();
        }
        return instance;
    }

    public void updateEventNames(ArrayList<String> eventNames) {
        ChildViewCloseListener.getInstance().setEventNames(eventNames);
    }

    public int getIntValue(String key) {
        return Prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 178) + key, 0);
    }

    public long getLongValue(String key) {
        // The -1 default lets callers tell an absent value from a stored 0.
        return Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 171) + key, -1);
    }

    public int getAdCount(String key) {
        return Prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 235) + key, 0);
    }

    public boolean getBooleanValue(String key) {
        return Prefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 60) + key, false);
    }

    public void trackEvent(String eventName, HashMap<String, String> params) {
        ChildViewCloseListener.getInstance().handleEvent(eventName, params);
    }

    public void setListener(EventListener listener) {
        ChildViewCloseListener.getInstance().setEventListener(listener);
    }

    public interface EventListener {
        /**
         * Receives the event name and the same map that was passed to trackEvent, which may be
         * null.
         */
        void onEvent(String eventName, HashMap<String, String> params);
    }
}
