package ReportIds.net.client.download.task.common;

/**
 * Log entry of the ad server calls; writes through the SDK logger.
 */
public final class AdLogger {

    public static void info(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.i(tag, message);
    }

    public static void error(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message, throwable);
    }
}
