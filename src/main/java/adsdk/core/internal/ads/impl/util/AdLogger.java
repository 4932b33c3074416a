package adsdk.core.internal.ads.impl.util;

/**
 * Log entry of the native ad loader; writes through the SDK logger.
 */
public final class AdLogger {

    public static void log(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message, throwable);
    }
}
