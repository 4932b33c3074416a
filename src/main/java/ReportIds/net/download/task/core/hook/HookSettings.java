package ReportIds.net.download.task.core.hook;

/**
 * Switches of the activity hooks: whether they report activity changes and log them.
 */
public final class HookSettings {
    public static volatile boolean reportEnabled;
    public static volatile boolean debugOn;

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public static void setDebugOn(boolean enabled) {
        debugOn = enabled;
    }
}
