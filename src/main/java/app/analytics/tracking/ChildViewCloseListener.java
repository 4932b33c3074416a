/*
 * Receives tracked events, keeps counters in Prefs for one fixed event name, and forwards events
 * whose names have been registered to a single listener. A lazily created shared instance holds
 * the listener and the list of registered names, which TrackingConfig fills through the setters.
 * For the matching event, bumpCount always adds one to a counter keyed by one parameter.
 * bumpAdCount adds one to a second counter only when another parameter is present and differs from
 * a fixed value.
 */
package app.analytics.tracking;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.core.common.util.Logger2;
import app.sdk.core.common.util.Prefs;

public class ChildViewCloseListener {
    public static ChildViewCloseListener instance;
    public TrackingConfig.EventListener listener;
    /**
     * Stays null until setEventNames receives a non-empty list, so no event is forwarded before
     * then.
     */
    public ArrayList<String> eventNames;

    public static ChildViewCloseListener getInstance() {
        if (instance == null) {
            instance = new ChildViewCloseListener();
        }
        return instance;
    }

    public void handleEvent(String eventName, HashMap<String, String> params) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 134) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 196) + params);

        // Counting needs this one fixed name and a non-null map, and it runs before forwarding, so
        // the listener sees the event after the counters have changed.
        if (HexDecryptUtils.decrypt(new byte[]{}, 139).equals(eventName) && params != null) {
            bumpCount(params);

            bumpAdCount(params);
        }

        // Only events registered through setEventNames are forwarded to the listener
        if (eventNames != null && eventNames.contains(eventName) && listener != null) {
            listener.onEvent(eventName, params);
        }
    }

    public void setEventListener(TrackingConfig.EventListener listener) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 227) + listener);
        // A null argument is ignored, so an installed listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setEventNames(ArrayList<String> eventNames) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 192) + eventNames);
        // Null or empty lists are ignored and the previous list stays. The list is stored by
        // reference, so later changes by the caller change which events are forwarded.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    public final void bumpCount(HashMap<String, String> params) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 74) + params);

        String str = params.get(HexDecryptUtils.decrypt(new byte[]{}, 19));

        // Reads the counter with a default of 0 and adds one, so a first occurrence stores 1. A
        // missing parameter is concatenated into the key as the text "null".
        int count = Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 136) + str, 0) + 1;
        Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 185) + str, count);
    }

    public final void bumpAdCount(HashMap<String, String> params) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 101) + params);

        String str = params.get(HexDecryptUtils.decrypt(new byte[]{}, 215));
        String str2 = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 97));

        // Nothing is counted when the second parameter is null, empty or equal to the fixed value.
        if (TextUtils.isEmpty(str2) || Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(str2)) {
            return;
        }

        int count = Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 209) + str, 0) + 1;
        Prefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 4) + str, count);

    }
}
