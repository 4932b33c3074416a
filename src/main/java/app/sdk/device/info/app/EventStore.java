/*
 * Appends each event as one line to the "pending_events" file and keeps a running line count.
 * flush queues a send on a single background thread that joins all lines into one JSON array and
 * deletes the file only when the engine's upload succeeds. init must run first: until it sets the
 * file, save drops events and the count stays 0.
 */
package app.sdk.device.info.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.device.info.engine.EmptyHolder;

/**
 * The events waiting to be sent, one JSON object a line in the app's files; a flush sends them all
 * to the engine's server on a background thread and keeps them when the server does not take them.
 */
public class EventStore {

    private static final String TAG = "EventStore";
    private static final EventStore instance = new EventStore();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private File file;
    private int count;

    public static EventStore getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "pending_events");
        count = lines().size();
    }

    public synchronized void save(String event, String json) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            // Newline characters inside the JSON become spaces, so they cannot split one event
            // across lines.
            out.write((json.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
            count++;
        } catch (Exception e) {
            Log.e(TAG, "event " + event + " not stored", e);
        }
    }

    public synchronized int getCount() {
        return count;
    }

    public void flush() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    /**
     * The lock is held through the network call, so save waits until the upload ends and no event
     * appended mid-upload is deleted unsent.
     */
    private synchronized void send() {
        List<String> events = lines();
        if (events.isEmpty()) {
            return;
        }
        // For example, the lines {"a":1} and {"b":2} go out as [{"a":1},{"b":2}].
        if (EmptyHolder.getInstance().upload("[" + String.join(",", events) + "]")) {
            file.delete();
            count = 0;
        }
    }

    private List<String> lines() {
        try {
            return file != null && file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new java.util.ArrayList<String>();
        } catch (Exception e) {
            return new java.util.ArrayList<String>();
        }
    }
}
