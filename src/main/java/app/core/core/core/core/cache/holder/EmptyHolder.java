/*
 * Holds one shared EmptyHolder that init builds on first call from a DiskCache under a
 * subdirectory picked by ActivityResultHook.cacheDirectory and a DefaultCallback; getInstance
 * hands it out afterward.
 */
package app.core.core.core.core.cache.holder;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.core.core.core.util.ActivityResultHook;

public class EmptyHolder extends BaseHolder {

    /**
     * Volatile so that a thread reading this in init's first check sees a fully built object.
     */
    public static volatile EmptyHolder instance;


    public EmptyHolder(DiskCache activityHook, app.core.core.core.core.cache.holder.Callback callback) {
        super(activityHook,callback);
    }



    /**
     * Returns null until init has run.
     */
    public static EmptyHolder getInstance(){
        return instance;
    }


    // Lazily creates the shared instance with a 200 MB store.
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EmptyHolder.class) {
                // Second check under the lock keeps two threads that both passed the first check
                // from each building an instance.
                if (instance == null) {
                    instance = new EmptyHolder(
                            AdInfo.appContext(ActivityResultHook.cacheDirectory(context, Base64DecryptUtils.decrypt(new byte[]{102, 66, 86, 52, 70, 48, 103, 54, 88, 121, 119, 61,
                                            10}, 17)),
                                    200L * 1024 * 1024),
                            new DefaultCallback(context));
                }
            }
        }
    }
}
