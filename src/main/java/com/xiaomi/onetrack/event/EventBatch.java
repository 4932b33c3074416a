/*
 * Builds a batch of event records from a JSON string. The constructor copies identity fields,
 * stores the parsed JSON as extra, reads a priority from ConfigManager2, then turns each non-empty
 * entry of a URL array in a nested object into an EventRecord and removes that array. getEvents
 * returns those records, or null when the array was absent or empty or parsing failed.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.core.ConfigManager2;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {

    private final static String tag = null;
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String eventId, String pluginId, String json) {
        try {
            setEventName(eventName);
            setPluginId(pluginId);
            setEventId(eventId);
            // The current time in milliseconds is the sequence and becomes every record's
            // timestamp.
            setSequence(System.currentTimeMillis());

            JSONObject extra = new JSONObject(json);
            // getJSONObject throws when the key is absent or not an object, so the catch runs,
            // extra stays unset and events stays null.
            JSONObject content = extra.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 135));
            setExtra(extra);

            // Priority falls back to 0 when the config has no value for this event and plugin.
            setPriority(ConfigManager2.getInstance().getInt(eventName, pluginId, HexDecryptUtils.decrypt(new byte[]{}, 88), 0));

            // parseEvents must come before stripEvents, which deletes the array it reads; content
            // is the object held inside extra, so the stored extra loses the array too.
            parseEvents(content);
            stripEvents(content);

        } catch (Exception e) {
            // A failure part way keeps the fields already set; nothing is rethrown.
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 80) + e.toString());
        }
    }

    private void stripEvents(JSONObject content) {
        if (content == null) {
            return;
        }

        if (content.has(EventData.EventKeys.keyEventNames)) {
            content.remove(EventData.EventKeys.keyEventNames);
        }
    }


    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * Empty entries are skipped, so an array of only empty strings gives an empty list rather than
     * null.
     */
    public void parseEvents(JSONObject content) {

        if (content == null) {

            return;
        }
        try {
            JSONArray array = content.optJSONArray(EventData.EventKeys.keyEventNames);
            if (array != null && array.length() > 0) {
                List<EventRecord> records = new ArrayList<EventRecord>();
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    if (!TextUtils.isEmpty(url)) {

                        // Append a random UUID so that the stored URL is unique

                        if (url.contains(HexDecryptUtils.decrypt(new byte[]{}, 155)) && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 238))) {

                            // The UUID is joined with one of two separators, picked by whether the
                            // URL already contains a given substring.
                            if (url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                                url = url + Base64DecryptUtils.decrypt(new byte[]{}, 61) + UUID.randomUUID().toString();
                            } else {
                                url = url + Base64DecryptUtils.decrypt(new byte[]{}, 10) + UUID.randomUUID().toString();
                            }

                        }

                        // Every record copies the batch's name, plugin id, sequence and event id,
                        // so records in a batch differ only by URL.
                        EventRecord record = new EventRecord();
                        record.setEventName(getEventName());
                        record.setPluginId(getPluginId());
                        record.setTimestamp(getSequence());
                        record.setEventId(getEventId());

                        record.setUrl(url);
                        records.add(record);
                    }

                }
                // events is replaced only after the whole loop; an exception mid-loop keeps its
                // previous value.
                this.events = records;
            }
        } catch (Throwable e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 98) + e.getMessage());
        }
    }


}
