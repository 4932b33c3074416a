package app.core.core.core.core.cache.holder;

import java.io.File;

/**
 * A cache directory with the most it may hold, in bytes.
 */
public class DiskCache {

    public final File directory;
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
    }
}
