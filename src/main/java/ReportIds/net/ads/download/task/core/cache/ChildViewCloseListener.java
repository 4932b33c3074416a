/*
 * Bridges the SDK's shared media cache to this loader's download listeners. Lookups and downloads
 * pass straight through to the cache. Each DownloadListener that is added gets its own relay,
 * registered with the cache, which forwards success and failure by url. The relays map ties a
 * listener to its relay, so bindTask must be given the same listener object that addTask received.
 */
package ReportIds.net.ads.download.task.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.core.internal.impl.base.load.cache.CacheServices;

/**
 * The media cache of the feed loader: the SDK's media cache, told to its download listeners.
 */
public class ChildViewCloseListener {
    public final adsdk.core.internal.impl.base.load.cache.ChildViewCloseListener cache = CacheServices.getDefault();
    /**
     * Holds one relay per listener, keyed by the listener object; the map is how removal finds the
     * exact relay that was registered with the cache.
     */
    public final Map<DownloadListener, adsdk.core.internal.impl.base.load.cache.ChildViewCloseListener.CacheListener> relays =
            new ConcurrentHashMap<>();

    public String getCachedPath(String url, boolean useDiskCache) {
        return cache.getLocalPath(url, useDiskCache);
    }

    public void download(String url, boolean useDiskCache) {
        cache.download(url, useDiskCache);
    }

    public void addTask(final DownloadListener listener) {
        // A listener that is already present is not wrapped a second time, so it hears each event
        // once.
        if (listener == null || relays.containsKey(listener)) {
            return;
        }
        adsdk.core.internal.impl.base.load.cache.ChildViewCloseListener.CacheListener relay =
                new adsdk.core.internal.impl.base.load.cache.ChildViewCloseListener.CacheListener() {
                    @Override
                    public void onCacheSuccess(String url) {
                        listener.onDownloadSuccess(url);
                    }

                    @Override
                    public void onCacheFailed(String url) {
                        listener.onDownloadFailed(url);
                    }
                };
        relays.put(listener, relay);
        cache.registerListener(relay);
    }

    // The listener hears no more downloads
    public void bindTask(DownloadListener listener) {
        if (listener != null) {
            cache.unregisterListener(relays.remove(listener));
        }
    }

    public interface DownloadListener {
        void onDownloadSuccess(String url);

        void onDownloadFailed(String url);
    }
}
