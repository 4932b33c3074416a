/*
 * Singleton that opens the ad disk cache once, then serves cached file paths and downloads into
 * the cache. Readers copy the volatile store into a local first, so the null check and the later
 * use see the same value. A null store means the cache could not be opened, and then every lookup
 * answers null and every save answers false.
 */
package ReportIds.net.download.task.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ReportIds.net.download.task.core.cache.disk.AdInfo;
import ReportIds.net.download.task.core.cache.disk.AdStore;
import ReportIds.net.download.task.core.util.ActivityResultHook;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.ads.AdLogger;

/**
 * The ad SDK's start: opens the disk cache that ads marked for it keep their images and videos in.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static final String CACHE_DIR = "ad_cache";
    /**
     * 50 MiB, which is 52,428,800 bytes.
     */
    public static final long CACHE_SIZE = 50L * 1024 * 1024;
    public static final AdManager instance = new AdManager();

    public volatile AdStore store;
    public volatile boolean started;

    public static AdManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (started) {
            return;
        }
        // The flag is set before the cache is opened, so a failed open is not retried by later
        // init calls.
        started = true;
        Context context = AppContextHolder.getContext();
        store = AdInfo.fromFile(ActivityResultHook.ensureFilesSubdir(context, CACHE_DIR), CACHE_SIZE);
        AdLogger.i(TAG, "ad sdk started, cache " + (store != null ? "open" : "unavailable"));
    }

    // The cached copy of the url in the disk cache, or null
    public String getCachedPath(String url) {
        AdStore cache = store;
        if (cache == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String path = cache.end(url);
        // The store's answer counts only if that file still exists on disk.
        return path != null && new File(path).isFile() ? path : null;
    }

    // Downloads the url into the disk cache; true when it is cached
    public boolean saveToCache(String url) {
        AdStore cache = store;
        String path = cache == null || TextUtils.isEmpty(url) ? null : cache.begin(url);
        if (path == null) {
            return false;
        }
        boolean ok = false;
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            ok = true;
        } catch (Exception e) {
            AdLogger.w(TAG, "download failed: " + url, e);
        }
        // complete is evaluated first, so the store is told about failed downloads too; the result
        // is true only when the store accepts the entry and the copy finished.
        return cache.complete(url, ok) && ok;
    }
}
