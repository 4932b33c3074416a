/*
 * Immutable record of an event reported on behalf of another app. It holds the event name, that
 * app's id and channel, two extra strings and a timestamp, all fixed when it is built.
 */
package com.xiaomi.onetrack.api;

/**
 * 代其他应用上报的事件：事件名、所属应用与渠道、时间戳及两个附加字段。
 */
public class ApiEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String extraX;
    private final String extraY;
    private final long timestamp;

    public ApiEvent(String eventName, String appId, String channel, String extraX, String extraY, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.extraX = extraX;
        this.extraY = extraY;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraX() {
        return extraX;
    }

    public String getExtraY() {
        return extraY;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
