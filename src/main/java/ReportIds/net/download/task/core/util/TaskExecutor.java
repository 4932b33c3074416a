package ReportIds.net.download.task.core.util;

public final class TaskExecutor {
    public static int timeoutMs = 60000;
    public static int dayMs = 86400000;
    public static int hourMs = 3600000;
    public static int secondMs = 1000;

    // True when the timestamp lies more than the interval away from now, in either direction.
    public static boolean isExpired(long timestamp, long interval) {
        return Math.abs(System.currentTimeMillis() - timestamp) > interval;
    }
}
