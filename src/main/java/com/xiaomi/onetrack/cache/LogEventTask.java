/*
 * Runnable that writes one log message, tagged with its plugin id, to the log file when it runs.
 */
package com.xiaomi.onetrack.cache;

/**
 * 异步写一条日志到日志文件。
 */
public class LogEventTask implements Runnable {
    public final String pluginId;
    public final String message;

    public LogEventTask(String pluginId, String message) {
        this.pluginId = pluginId;
        this.message = message;
    }

    @Override
    public void run() {
        LogFileStore.log(pluginId, message);
    }
}
