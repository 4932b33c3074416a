package adsdk.net.download.core.task.util;

/**
 * Log entry of the template ad loader; writes through the SDK logger.
 */
public final class AdLogger {

    public static void debug(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }

    public static void error(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message, throwable);
    }
}
