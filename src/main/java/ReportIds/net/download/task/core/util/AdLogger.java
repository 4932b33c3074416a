package ReportIds.net.download.task.core.util;

/**
 * Log entry of the SDK core; writes through the SDK logger.
 */
public final class AdLogger {

    public static void error(String tag, String message, Throwable throwable) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message, throwable);
    }

    public static void setDebug(boolean debug) {
        ReportIds.net.download.task.sdk.ads.AdLogger.setDebug(debug);
    }
}
