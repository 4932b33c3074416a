package app.core.core.core.core.cache.holder;

/**
 * Holds a disk cache and its callback.
 */
public class BaseHolder {

    public final DiskCache diskCache;
    public final Callback callback;

    public BaseHolder(DiskCache diskCache, Callback callback) {
        this.diskCache = diskCache;
        this.callback = callback;
    }
}
