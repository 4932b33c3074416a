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

    public EventBatch(String tag, String mtUUID, String eventId, String batchEventString) {
        try {
            setEventName(tag);
            setPluginId(eventId);
            setEventId(mtUUID);
            setSequence(System.currentTimeMillis());

            JSONObject eventJsonInfo = new JSONObject(batchEventString);
            JSONObject content = eventJsonInfo.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 135));
            setExtra(eventJsonInfo);

            int priority = ConfigManager2.getInstance().getInt(tag, eventId, HexDecryptUtils.decrypt(new byte[]{}, 88), 0);
            setPriority(priority);

            parseEvents(content);
            stripEvents(content);

        } catch (Exception e) {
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

    public void parseEvents(JSONObject content) {

        if (content == null) {

            return;
        }
        try {
            JSONArray array = content.optJSONArray(EventData.EventKeys.keyEventNames);
            if (array != null && array.length() > 0) {
                List<EventRecord> e = new ArrayList<EventRecord>();
                for (int i = 0; i < array.length(); i++) {
                    String eventName = array.optString(i);
                    if (!TextUtils.isEmpty(eventName)) {

                        // Append a random UUID so that the stored event name is unique

                        if (eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 155)) && !eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 238))) {

                            if (eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                                eventName = eventName + Base64DecryptUtils.decrypt(new byte[]{}, 61) + UUID.randomUUID().toString();
                            } else {
                                eventName = eventName + Base64DecryptUtils.decrypt(new byte[]{}, 10) + UUID.randomUUID().toString();
                            }

                        }

                        EventRecord er = new EventRecord();
                        er.setContent(getEventName());
                        er.setSource(getPluginId());
                        er.setTimestamp(getSequence());
                        er.setData(getEventId());

                        er.setEventName(eventName);
                        e.add(er);
                    }

                }
                this.events = e;
            }
        } catch (Throwable e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 98) + e.getMessage());
        }
    }


}
