package app.download.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread that download broadcasts are handled on.
 */
public final class TaskExecutor {

    public static final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }
}
