package ReportIds.net.download.task.core.cache.http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A size-bounded file cache in one directory: an entry is written through an edit (its values go to
 * temporary files, kept on success), read through a snapshot, and the least recently used entries
 * are dropped once the directory grows past its size.
 */
public class AdRequest {
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    public final Set<String> editing = new HashSet<>();

    public AdRequest(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static AdRequest open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new AdRequest(directory, valueCount, maxSize);
    }

    public File clean(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public File dirty(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    // An edit of the entry, or null while another edit of it is open
    public synchronized Listener getListener(String key) {
        if (!editing.add(key)) {
            return null;
        }
        return new Listener(key);
    }

    // The entry as last written, or null when it has no complete value
    public synchronized AdTask getTask(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!clean(key, i).isFile()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            clean(key, i).setLastModified(now);
        }
        return new AdTask(key);
    }

    // Drops the least recently used entries until the cache fits its size
    public synchronized void release() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> kept = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (file.isFile() && !file.getName().endsWith(".tmp")) {
                kept.add(file);
                size += file.length();
            }
        }
        Collections.sort(kept, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < kept.size() && size > maxSize; i++) {
            size -= kept.get(i).length();
            kept.get(i).delete();
        }
    }

    public class Listener {
        public final String key;

        Listener(String key) {
            this.key = key;
        }

        // Where the value is to be written
        public String getValue(int index) {
            return dirty(key, index).getAbsolutePath();
        }

        public void onSuccess() throws IOException {
            synchronized (AdRequest.this) {
                try {
                    for (int i = 0; i < valueCount; i++) {
                        File written = dirty(key, i);
                        if (!written.isFile() || !written.renameTo(clean(key, i))) {
                            throw new IOException("value " + i + " of " + key + " was not written");
                        }
                    }
                } finally {
                    editing.remove(key);
                }
            }
        }

        public void onFailure() {
            synchronized (AdRequest.this) {
                for (int i = 0; i < valueCount; i++) {
                    dirty(key, i).delete();
                }
                editing.remove(key);
            }
        }
    }

    public class AdTask {
        public final String key;

        AdTask(String key) {
            this.key = key;
        }

        // Where the value is stored
        public String getResult(int index) {
            return clean(key, index).getAbsolutePath();
        }

        public void close() {
        }
    }
}
