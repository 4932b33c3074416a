/*
 * Three thin wrappers over the SDK logger: log and logValue pass the caller's tag at debug and
 * info level, and logFormat formats its arguments and logs them at debug level under TAG.
 */
package ReportIds.net.download.core.task.log;

/**
 * Log entry of the app-download tasks; writes through the SDK logger.
 */
public final class AdLogger {
    public static final String TAG = "DownloadTask";

    public static void log(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }

    public static void logValue(String tag, String value) {
        ReportIds.net.download.task.sdk.ads.AdLogger.i(tag, value);
    }

    public static void logFormat(String format, Object[] args) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(TAG, String.format(format, args));
    }
}
