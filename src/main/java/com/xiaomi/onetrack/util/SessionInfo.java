/*
 * Per-instance event counter. incrementAndGet makes the first number 1 and keeps numbers unique
 * across threads.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 一个 OneTrack 实例的会话信息：事件序号。
 */
public class SessionInfo {
    private final AtomicLong sequence = new AtomicLong();

    /** 本会话内下一个事件的序号 */
    public long getKeyBigDValue() {
        return sequence.incrementAndGet();
    }
}
