/*
 * Holds one batch of event records, their count, and whether no more records remain to read. The
 * fields are final, but the list itself can still be changed.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * 一批待检测的链接记录，以及库中是否已无更多记录
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean finished;

    public EventBatch(int count, ArrayList<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
