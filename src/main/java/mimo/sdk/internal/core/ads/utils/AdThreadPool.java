/*
 * Shared pool for the ad SDK's background work, such as media downloads.
 */
package mimo.sdk.internal.core.ads.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad sdk's background threads. */
public class AdThreadPool {
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
