/*
 * Holds process-wide static state shared by the other classes: the application Context, a key, a
 * background and a main-thread Handler, a weak reference to the top Activity, and an initialized
 * flag. getContext returns the stored Context or throws IllegalStateException if none is set.
 */
package app.download.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public static Context appContext;
    public static String appKey;
    public static Handler backgroundHandler;
    public static WeakReference<Activity> topActivity;
    /**
     * Bound to the main Looper when the class loads, so anything posted here runs on the UI
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean initialized;

    public static Context getContext() {
        if (ContextHolder.appContext == null)
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 126));

        return ContextHolder.appContext;
    }
}
