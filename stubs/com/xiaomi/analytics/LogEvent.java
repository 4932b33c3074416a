package com.xiaomi.analytics;

/** Stand-in for the Xiaomi Analytics log event: only its id types are used. */
public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT,
        TYPE_GUID
    }
}
