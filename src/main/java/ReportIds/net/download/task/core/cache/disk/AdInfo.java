/*
 * Wraps an AdRequest disk cache behind the AdStore calls, keying cache lookups by the md5 of each
 * tag. begin takes a listener for a tag from the cache and records it in sessions, and complete
 * later removes it, reports success or failure, then releases the cache. end reads a stored result
 * through a task, closes it and releases the cache. Exceptions are logged and turned into null or
 * false rather than thrown.
 */
package ReportIds.net.download.task.core.cache.disk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import ReportIds.net.download.task.core.cache.http.AdRequest;
import ReportIds.net.download.task.core.util.AdLogger;
import ReportIds.net.download.task.EmptyHolder.utils.AdSession2;

public class AdInfo implements AdStore {
    public AdRequest cache;
    /**
     * Listeners handed out by begin, keyed by the raw tag rather than its hash; complete removes
     * them, so a tag holds at most one open session at a time.
     */
    public ConcurrentHashMap<String, AdRequest.Listener> sessions = new ConcurrentHashMap<>();

    /**
     * Returns null when the cache can't be opened, so callers must check the result before use.
     */
    public static AdInfo fromFile(String absolutePath, long maxSize) {
        try {
            AdInfo store = new AdInfo();
            store.cache = AdRequest.open(new File(absolutePath), 1, 1, maxSize);
            return store;
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(
                    new byte[]{}, 68), e);
            return null;
        }
    }

    @Override
    public String cacheKey(String tag) {
        // The key is the md5 of the tag followed by a fixed suffix.
        return sessionKey(tag) + HexDecryptUtils.decrypt(new byte[]{}, 253);
    }

    @Override
    public boolean complete(String tag, boolean success) {
        AdRequest.Listener session = sessions.get(tag);
        // Removed before the callback runs, so the tag is freed even if onSuccess or onFailure
        // throws.
        sessions.remove(tag);
        if (session != null) {
            try {
                if (success) {
                    session.onSuccess();
                } else {
                    session.onFailure();
                }
                if (cache == null) {
                    return false;
                }
                cache.release();
            } catch (Exception e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 148),
                        Base64DecryptUtils.decrypt(new byte[]{}, 237), e);
                return false;
            }
        }
        // A tag with no open session counts as done and returns true.
        return true;
    }

    @Override
    public String begin(String tag) {
        try {
            if (cache == null) {
                return null;
            }
            AdRequest.Listener session = cache.getListener(sessionKey(tag));
            if (session == null) {
                return null;
            }
            // A second begin for the same tag before complete returns null and leaves the first
            // session in place.
            if (sessions.putIfAbsent(tag, session) != null) {
                return null;
            }
            return session.getValue(0);
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(
                    new byte[]{}, 18), e);
        }
        return null;
    }

    @Override
    public String end(String tag) {
        String value = null;
        try {
            if (cache == null) {
                return null;
            }
            AdRequest.AdTask task = cache.getTask(sessionKey(tag));
            if (task == null) {
                return null;
            }
            value =
                    task.getResult(0);
            // value is assigned before close, so if close or release throws, the result already
            // read is still returned.
            task.close();
            cache.release();
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                    Base64DecryptUtils.decrypt(new byte[]{}, 155), e);
        }
        return value;
    }

    /**
     * begin and end look up the cache by this hash, while sessions uses the raw tag.
     */
    public final String sessionKey(String cacheKey) {
        return AdSession2.md5(cacheKey);
    }
}
