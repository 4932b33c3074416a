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

    private String data = "";                // 从EventData中copy
    private long timestamp;
    private int type;
    private int retryCount = 0;
    private String eventName;
    private String content = "";                // eventData copy
    private String source = "";

    public EventRecord() {

    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isValid() {
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(data)) {
                ret = true;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 97) + e.getMessage());
        }
        return ret;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
