/*
 * Counts how many times each event name was recorded and sums page time, both under the object's
 * lock; init clears both.
 */
package app.sdk.device.info.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine has reported: a count per event and the page time, in milliseconds.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    public final HashMap<String, Integer> counts = new HashMap<>();
    public long duration;

    public static TaskExecutor getInstance() {
        return instance;
    }

    public synchronized void init() {
        counts.clear();
        duration = 0;
    }

    public synchronized void record(String event, Map<String, Object> params) {
        Integer count = counts.get(event);
        // The first record of "open" stores 1, and the third stores 3.
        counts.put(event, count == null ? 1 : count + 1);
        // params appear in the log through string concatenation, so a null map shows as "null".
        Log.d("EventEngine", "event " + event + " " + params);
    }

    /**
     * Builds a fresh map with code, class and message entries; it touches no shared state, so it
     * needs no lock.
     */
    public HashMap<String, Object> buildError(int code, String errorClass, String message) {
        HashMap<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("class", errorClass);
        error.put("message", message);
        return error;
    }

    public synchronized void addDuration(int millis) {
        duration += millis;
    }
}
