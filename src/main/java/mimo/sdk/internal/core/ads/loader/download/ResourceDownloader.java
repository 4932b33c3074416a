/*
 * Downloads ad media into a temp-folder cache and reports each result to every registered
 * listener. download writes on an AdThreadPool thread into a ".part" file and renames it only
 * after a complete, non-empty copy. getCachePath then finds the file by the same name rule.
 */
package mimo.sdk.internal.core.ads.loader.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mimo.sdk.internal.core.ads.utils.AdLogger;
import mimo.sdk.internal.core.ads.utils.AdThreadPool;

/** Downloads an ad's media into a local cache folder and tells its listeners when each is done. */
public class ResourceDownloader {

    private static final String TAG = "ResourceDownloader";

    /**
     * Copy-on-write: the callback loop runs over a snapshot, so adding or releasing a listener
     * during a callback does not disturb it.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    /** The cache folder: under the app's temporary folder. */
    public static File getCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "mimo_cache");
        // Called on every lookup; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static File cacheFile(String url) {
        // The name is the url's hashCode in hex, an underscore, then its length. For example, "a"
        // has hashCode 97 and length 1, giving "61_1".
        return new File(getCacheDir(), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** The local path of a downloaded url, or null when it is not cached yet. */
    public String getCachePath(String url, boolean useMsaDiskLruCache) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File file = cacheFile(url);
        // An empty file counts as not cached.
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public void download(final String url, boolean useMsaDiskLruCache) {
        AdThreadPool.executor.submit(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                // Writing to a side file keeps a half-written download from being seen as cached.
                File part = new File(file.getPath() + ".part");
                boolean ok = false;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    ok = true;
                } catch (Exception e) {
                    AdLogger.logError(TAG, "download failed: " + url, e);
                }
                // Success needs a finished copy, a non-empty file and a rename that worked.
                ok = ok && part.length() > 0 && part.renameTo(file);
                // Removes a leftover partial file after a failure; after a rename there is nothing
                // left to delete.
                part.delete();
                // one answer at a time, so that a listener sees the others' marks
                synchronized (ResourceDownloader.this) {
                    // Callbacks run on the pool thread, and each listener hears about every url,
                    // not only the ones it asked for.
                    for (CacheListener listener : listeners) {
                        if (ok) {
                            listener.onDownloadSuccess(url);
                        } else {
                            listener.onDownloadFailed(url);
                        }
                    }
                }
            }
        });
    }

    public void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    public void release(CacheListener listener) {
        listeners.remove(listener);
    }

    public interface CacheListener {
        void onDownloadFailed(String url);

        void onDownloadSuccess(String url);
    }
}
