package ReportIds.net.download.task.ad.utils;

/**
 * Log entry of the ad reporting; writes through the SDK logger.
 */
public final class AdLogger {

    public static void log(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }
}
