/*
 * Holds one event to send: its URL, the event name, event id and plugin id copied from its batch,
 * a timestamp, a numeric id and a retry count, all set and read through plain accessors. isValid
 * tells whether the record holds the fields it needs; id and retry count keep their initial 0
 * until set.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    private final static String tag = null;
    public static final int MODE_ONE = 0;
    public static final int MODE_TWO = 1;
    public static final int MODE_THREE = 2;

    private String eventId = "";                // 从EventData中copy
    private long timestamp;
    private int id;
    private int retryCount = 0;
    /**
     * Unlike the name and id fields, which start as empty strings, url starts as null.
     */
    private String url;
    private String eventName = "";                // eventData copy
    private String pluginId = "";

    public EventRecord() {

    }

    public String getPluginId() {
        return pluginId;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Valid only when url, event name and event id are all non-empty; TextUtils.isEmpty treats
     * null as empty, and plugin id is not checked. A new record is therefore invalid until all
     * three are set.
     */
    public boolean isValid() {
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(url)
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(eventId)) {
                ret = true;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 97) + e.getMessage());
        }
        return ret;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
