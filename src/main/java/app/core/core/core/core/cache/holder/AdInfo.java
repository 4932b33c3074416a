/*
 * Builds a DiskCache for the given directory and byte limit, which creates the directory.
 */
package app.core.core.core.core.cache.holder;

import java.io.File;

/**
 * Opens disk caches.
 */
public final class AdInfo {

    private AdInfo() {
    }

    public static DiskCache appContext(File directory, long maxSize) {
        return new DiskCache(directory, maxSize);
    }
}
