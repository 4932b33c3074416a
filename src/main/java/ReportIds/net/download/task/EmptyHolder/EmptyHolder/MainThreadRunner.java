package ReportIds.net.download.task.EmptyHolder.EmptyHolder;

/**
 * Whether analytics events are sent with the GUID id type instead of the default one.
 */
public final class MainThreadRunner {
    public static volatile boolean guidEnabled;

    public static boolean isGuidEnabled() {
        return guidEnabled;
    }
}
