/*
 * Keeps one process-wide list of TaskExecutor listeners, filled by register and told of activity
 * changes through notifyActivityChanged.
 */
package ReportIds.net.download.task.EmptyHolder.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the popups that close when the current activity changes.
 */
public class AdRequest {
    public static final AdRequest instance = new AdRequest();
    /**
     * Copy-on-write, so a listener that registers during a notification neither breaks the loop
     * nor hears that round.
     */
    public final List<TaskExecutor> listeners = new CopyOnWriteArrayList<>();

    public static AdRequest getInstance() {
        return instance;
    }

    public void register(TaskExecutor listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyActivityChanged(boolean isResume) {
        for (TaskExecutor listener : listeners) {
            listener.onActivityChanged(isResume);
        }
    }
}
