/*
 * Hands out one shared single-thread executor, so tasks given to it run one at a time, in the
 * order they are submitted.
 */
package ad.kit.lib.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad kit's background thread.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
