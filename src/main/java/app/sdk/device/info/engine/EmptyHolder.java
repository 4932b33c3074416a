/*
 * Runs the event-report engine: a state flag, an int settings map, shared extra parameters, and
 * the HTTP upload used by both the event store and direct sends. Events go out as a JSON array in
 * one POST. Without a url, upload returns false, so stored events stay on disk and direct sends
 * are dropped. load and onPause only queue a store flush; they never upload on the caller's
 * thread.
 */
package app.sdk.device.info.engine;

import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.device.info.app.EventStore;
import app.sdk.device.info.core.AdTask;
import app.sdk.device.info.core.TaskExecutor;

/**
 * The event-report engine: its state, settings and extra parameters, and the upload of events as a
 * JSON array to the server address that setUrl gives it (none by default: events wait in the store).
 */
public class EmptyHolder {

    private static final String TAG = "EventEngine";
    private static final EmptyHolder instance = new EmptyHolder();

    public final HashMap<String, Object> extraData = new HashMap<>();
    private final HashMap<String, Integer> config = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays 0 until start sets it to 1; nothing here sets it back.
     */
    private volatile int state;
    /**
     * volatile, so a url set on one thread is seen by the upload threads.
     */
    private volatile String url;

    public static EmptyHolder getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public void start() {
        state = 1;
    }

    /** Sends what was stored before the start. */
    public void load() {
        EventStore.getInstance().flush();
    }

    public void onPause() {
        EventStore.getInstance().flush();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConfig(String key, int value) {
        config.put(key, value);
    }

    public int getConfig(String key, int defaultValue) {
        Integer value = config.get(key);
        return value == null ? defaultValue : value;
    }

    /** The page time counted so far. */
    public Map<String, Object> getExtraParams(String event, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", TaskExecutor.getInstance().duration);
        return params;
    }

    public void reportEvent(String event, HashMap<String, String> params) {
        // A null params map is passed on as null rather than copied.
        AdTask.getInstance().report(event, params == null ? null : new HashMap<String, Object>(params));
    }

    /** Sends one event at once, without the store. */
    public void sendData(final Map<String, Object> data) {
        // Runs on this engine's own single thread, separate from the store's, so a direct send and
        // a flush may upload at the same time.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // For example, {"id":7} is posted as [{"id":7}]; on failure the event is not kept
                // anywhere.
                upload("[" + new JSONObject(data) + "]");
            }
        });
    }

    public void onBlocked(String event, Map<String, Object> params) {
        Log.d(TAG, "blocked " + event);
    }

    /** Posts the events; true when the server took them. */
    public boolean upload(String events) {
        if (url == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(events.getBytes(StandardCharsets.UTF_8));
            }
            // Integer division: 200 and 204 give 2 and count as taken, while 302 or 500 do not.
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            Log.e(TAG, "events not sent", e);
            // Timeouts, bad urls and I/O errors are logged and reported as not taken.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
