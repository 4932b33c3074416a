/*
 * Caches an ad's media files in one of two stores chosen per call: the SDK ad manager's disk cache
 * or a resource downloader. Either way the outcome of each download reaches every registered
 * listener through notifyResult, so getLocalPath and download must be called with the same
 * useDiskCache flag for a url to be found again.
 */
package adsdk.core.internal.impl.base.load.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ReportIds.net.download.task.ad.manager.AdManager;
import mimo.sdk.internal.core.ads.loader.download.ResourceCacheProvider;
import mimo.sdk.internal.core.ads.loader.download.ResourceDownloader;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;

/**
 * The media cache of the interstitial loader: an ad's files go to the SDK's disk cache when the ad
 * asks for it, else to the plain file cache; the listeners hear of each url.
 */
public class ChildViewCloseListener {
    public final ResourceDownloader files = ResourceCacheProvider.newCache();
    /**
     * Copy-on-write so listeners can register or unregister while notifyResult is iterating,
     * without a ConcurrentModificationException.
     */
    public final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public ChildViewCloseListener() {
        // Forwards the downloader's per-url outcomes to the same listeners as the disk-cache path.
        files.addListener(new ResourceDownloader.CacheListener() {
            @Override
            public void onDownloadFailed(String url) {
                notifyResult(url, false);
            }

            @Override
            public void onDownloadSuccess(String url) {
                notifyResult(url, true);
            }
        });
    }

    public String getLocalPath(String url, boolean useDiskCache) {
        return useDiskCache ? AdManager.getInstance().getCachedPath(url) : files.getCachePath(url, false);
    }

    public void download(final String url, boolean useDiskCache) {
        if (!useDiskCache) {
            files.download(url, false);
            return;
        }
        // saveToCache runs on the ad thread pool, so listeners hear of disk-cache results off the
        // caller's thread.
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                notifyResult(url, AdManager.getInstance().saveToCache(url));
            }
        });
    }

    public void registerListener(CacheListener listener) {
        // Null listeners are dropped so notifyResult never meets one.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public void notifyResult(String url, boolean ok) {
        for (CacheListener listener : listeners) {
            if (ok) {
                listener.onCacheSuccess(url);
            } else {
                listener.onCacheFailed(url);
            }
        }
    }

    public interface CacheListener {
        void onCacheSuccess(String url);

        void onCacheFailed(String url);
    }
}
