package app.core.lib.core.http.lib;

/**
 * The handle of an HTTP call, as its callback hears of it.
 */
public interface TaskExecutor {
}
