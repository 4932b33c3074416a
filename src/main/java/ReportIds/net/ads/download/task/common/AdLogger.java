package ReportIds.net.ads.download.task.common;

/**
 * Log entry of the feed ad loader; writes through the SDK logger.
 */
public final class AdLogger {
    public static final String TAG = "FeedAd";

    public static void log(String format, Object... args) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(TAG, String.format(format, args));
    }

    public static void info(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.i(tag, message);
    }

    public static void error(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message);
    }
}
