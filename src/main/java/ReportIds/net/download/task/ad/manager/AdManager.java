package ReportIds.net.download.task.ad.manager;

import android.content.Context;

import ReportIds.net.download.task.core.cache.disk.AdInfo;
import ReportIds.net.download.task.core.cache.disk.AdStore;
import ReportIds.net.download.task.core.util.ActivityResultHook;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.ads.AdLogger;

/**
 * The ad SDK's start: opens the disk cache the ads' images and videos are kept in.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static final String CACHE_DIR = "ad_cache";
    public static final long CACHE_SIZE = 50L * 1024 * 1024;
    public static final AdManager instance = new AdManager();

    public volatile AdStore store;

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (store != null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        store = AdInfo.fromFile(ActivityResultHook.ensureFilesSubdir(context, CACHE_DIR), CACHE_SIZE);
        AdLogger.i(TAG, "ad sdk started, cache " + (store != null ? "open" : "unavailable"));
    }

    public AdStore getStore() {
        return store;
    }
}
