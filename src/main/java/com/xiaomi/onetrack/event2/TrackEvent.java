/*
 * Builds an event record from names, ids and a JSON string, using the current time as its sequence
 * and taking its priority from ConfigManager2 for the event and plugin, with a default of 1.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.core.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class TrackEvent extends EventData {

    private static final String tag = null;

    public TrackEvent(String eventName, String eventId, String pluginId, String extra) {
        try {
            setEventName(eventName);
            setPluginId(pluginId);
            setEventId(eventId);
            setSequence(System.currentTimeMillis());
            // If extra is not valid JSON, the exception skips setPriority and is only logged, so
            // the object is still built with priority unset.
            setExtra(new JSONObject(extra));
            setPriority(ConfigManager2.getInstance().getInt(eventName, pluginId, HexDecryptUtils.decrypt(new byte[]{}, 12), 1));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 209) + e.toString());
        }
    }


}
