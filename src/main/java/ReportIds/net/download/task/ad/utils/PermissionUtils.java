package ReportIds.net.download.task.ad.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors of the ad reporting: the shared pool, and a serial one that keeps monitor reports in order.
 */
public final class PermissionUtils {
    public static final ExecutorService executor = ReportIds.net.download.task.sdk.ads.AdRequest.executor;
    public static final ExecutorService adData = Executors.newSingleThreadExecutor();
}
