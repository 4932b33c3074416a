/*
 * Records report events as JSON and keeps each in two lists: EVENTS, a history of up to 1000, and
 * pending, the queue a later send takes. Every report overload funnels into record, which builds
 * the object, logs it and appends it to both lists under the class lock. takePending and putBack
 * let the sender remove a batch and return it on failure. reportNow sends right after recording,
 * and reportAsync does the same on the background pool.
 */
package com.qq.e.comm.plugin.report;

import android.content.Context;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.request.RequestBuilder;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.util.BackgroundExecutor;
import com.qq.e.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's event reports. Each event is logged, kept in {@link #EVENTS} and queued; the queue
 * goes to the report server (the configuration's "reportUrl") with the pending-report request, which
 * reportNow and reportAsync send at once.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    /**
     * Caps both EVENTS and pending; when either is full, its oldest entry is dropped to make room.
     */
    private static final int MAX_KEPT = 1000;

    /** The events reported in this process, oldest first (at most 1000). */
    public static final List<JSONObject> EVENTS = new ArrayList<>();
    private static final List<JSONObject> pending = new ArrayList<>();

    public static void report(int eventId, AdReportContext context) {
        record(eventId, context, null, null, null);
    }

    public static void report(int eventId, AdReportContext context, Integer value) {
        record(eventId, context, value, null, null);
    }

    public static void report(int eventId, AdReportContext context, Integer value, ReportParams params) {
        record(eventId, context, value, null, params);
    }

    public static void report(int eventId, AdReportContext context, Integer value, Integer value2,
                              ReportParams params) {
        record(eventId, context, value, value2, params);
    }

    public static synchronized void report(StatEvent event) {
        // Synchronized so that duration is added to the same object already in both lists before
        // any takePending call can move it out.
        JSONObject json = record(event.eventId, event.context, event.code, null, event.params);
        put(json, "duration", event.duration);
    }

    public static void reportResult(int eventId, AdReportContext context, Integer result) {
        record(eventId, context, result, null, null);
    }

    public static void reportResult(int eventId, AdReportContext context, Integer result, ReportParams params) {
        record(eventId, context, result, null, params);
    }

    public static void reportEvent(int eventId, ReportParams params) {
        record(eventId, null, null, null, params);
    }

    public static void reportNow(int eventId, AdReportContext context, Integer value, ReportParams params) {
        record(eventId, context, value, null, params);
        send();
    }

    public static void reportAsync(final int eventId, final AdReportContext context, final int value,
                                   final ReportParams params) {
        BackgroundExecutor.POOL.submit(new Runnable() {
            @Override
            public void run() {
                // The int value is boxed here, so an async report always carries a value.
                reportNow(eventId, context, value, params);
            }
        });
    }

    /** Takes the queued events for sending. */
    public static synchronized JSONArray takePending() {
        // Copies the queue into the array and empties it under the class lock, so no event is
        // taken twice or lost between the two steps.
        JSONArray batch = new JSONArray(pending);
        pending.clear();
        return batch;
    }

    /** Puts a batch that could not be sent back at the head of the queue. */
    public static synchronized void putBack(JSONArray batch) {
        // Walking the batch from its end and inserting each entry at 0 keeps its order: batch [A,
        // B] put back before pending [C] gives [A, B, C].
        for (int index = batch.length() - 1; index >= 0; index--) {
            pending.add(0, batch.optJSONObject(index));
        }
        // Trimming from the head drops the returned batch's oldest entries first.
        while (pending.size() > MAX_KEPT) {
            pending.remove(0);
        }
    }

    private static void send() {
        Context context = SdkContext.getInstance().getContext();
        // Without a Context nothing is sent, and the events stay in pending.
        if (context != null) {
            new RequestBuilder(context).build().execute();
        }
    }

    private static synchronized JSONObject record(int eventId, AdReportContext context, Integer value,
                                                  Integer value2, ReportParams params) {
        JSONObject json = new JSONObject();
        put(json, "id", eventId);
        put(json, "time", System.currentTimeMillis());
        if (context != null) {
            put(json, "posId", context.posId);
            // placement is stored by its code; putOpt leaves out null values, so missing details
            // add no key.
            put(json, "placement", context.placement == null ? null : context.placement.getCode());
            put(json, "adId", context.adId);
        }
        put(json, "value", value);
        put(json, "value2", value2);
        put(json, "params", params);
        Logger2.log(TAG, json);
        // Removing before adding keeps EVENTS at 1000 entries at most: a full list drops to 999,
        // then returns to 1000.
        if (EVENTS.size() >= MAX_KEPT) {
            EVENTS.remove(0);
        }
        EVENTS.add(json);
        if (pending.size() >= MAX_KEPT) {
            pending.remove(0);
        }
        pending.add(json);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException ignored) {
            // a non-finite number is left out
        }
    }
}
