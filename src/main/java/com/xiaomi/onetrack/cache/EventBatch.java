/*
 * Holds one batch of events for upload. It keeps the events' JSON, their count, their store ids
 * and whether this is the last batch for its priority. The fields are final, but the JSON array
 * and id list themselves can still be changed.
 */
package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 一批待上传的事件：事件 JSON、条数、库中的 id，以及是否为该优先级的最后一批。
 */
public class EventBatch {
    public final JSONArray data;
    public final int count;
    /**
     * Store row ids for this batch's events.
     */
    public final ArrayList<Long> ids;
    public final boolean isLastBatch;

    public EventBatch(JSONArray data, int count, ArrayList<Long> ids, boolean isLastBatch) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLastBatch = isLastBatch;
    }
}
