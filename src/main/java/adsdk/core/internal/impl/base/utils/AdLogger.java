package adsdk.core.internal.impl.base.utils;

/**
 * Log entry of the interstitial and native ad loaders and of the ad reporting; writes through the SDK
 * logger.
 */
public final class AdLogger {
    public static final String TAG = "InterstitialAd";

    public static void log(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }

    public static void logInfo(String format, Object... args) {
        ReportIds.net.download.task.sdk.ads.AdLogger.i(TAG, String.format(format, args));
    }

    public static void logDebug(String tag, String message) {
        ReportIds.net.download.task.sdk.ads.AdLogger.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        ReportIds.net.download.task.sdk.ads.AdLogger.e(tag, message, throwable);
    }
}
