/*
 * Keeps the application context rather than the one passed in, so a task never holds an activity.
 * init fills in the url and the package and marks the task as initialized.
 */
package ReportIds.net.download.core.task.callback;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download of one ad's app: where it comes from, which package it installs, who listens.
 */
public class AdTask {
    public final Context context;
    /**
     * Copy-on-write, so listeners can be added while others iterate the list; addListener skips
     * null and duplicates.
     */
    public final List<AdRequest> listeners = new CopyOnWriteArrayList<>();
    public boolean initialized;
    public String url;
    public String packageName;

    public AdTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(AdRequest listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void init(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
        initialized = true;
    }
}
