/*
 * Holds process-wide SDK state in static fields: the application context, a session id, the debug,
 * report and SDK flags, and two handlers. init must run before getContext, getApplication or
 * getWorkHandler. Those calls go through ensureContext, which throws IllegalStateException while
 * no context is stored. The debug and report setters pass their flag on to the other components so
 * they all agree. The worker handler is built lazily on its own background thread.
 */
package ReportIds.net.download.task.core.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import java.util.UUID;

import ReportIds.net.download.task.core.hook.ActivityHooks;
import ReportIds.net.download.task.core.hook.HookSettings;
import ReportIds.net.download.task.core.util.store.ClientStateStore;

public final class AppContextHolder {
    public static boolean debugOn;
    public static Context appContext;
    /**
     * Created when the class loads, so it is usable before init. It posts onto the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean sdkEnabled = true;
    public static String sessionId;
    public static Handler workHandler;
    public static boolean reportEnabled;

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    /**
     * The first non-null context is kept, and later calls never replace it. A context that is not
     * an Application is first routed through ClientStateStore.ensureContext. The session id is
     * generated once and reused while non-empty. Activity hooks are installed on every call whose
     * stored context is an Application, including repeated calls.
     */
    public static void init(Context context) {
        if (appContext == null) {
            if (!(context instanceof Application)) {
                context = ClientStateStore.ensureContext(context);
            }
            appContext = context;
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        Context current = appContext;
        if (current instanceof Application) {
            ActivityHooks.initActivityHooks((Application) current);
        }
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
        HookSettings.setReportEnabled(enabled);
    }

    public static Application getApplication() {
        ensureContext();
        Context context = appContext;
        if (!(context instanceof Application)) {
            // A stored context that is not itself an Application is swapped for its application
            // context before the cast.
            context = context.getApplicationContext();
        }
        return (Application) context;
    }

    public static Context getContext() {
        ensureContext();
        return appContext;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setDebug(boolean enabled) {
        debugOn = enabled;
        AdLogger.setDebug(enabled);
        HookSettings.setDebugOn(enabled);
        LandingPageSDK.setDebugOn(enabled);
    }

    public static void ensureContext() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[0], 89));
        }
    }

    /**
     * The outer null check skips locking once the handler exists. The inner check under the class
     * lock stops two racing threads from each starting a thread.
     */
    public static Handler getWorkHandler() {
        ensureContext();
        if (workHandler == null) {
            synchronized (AppContextHolder.class) {
                if (workHandler == null) {
                    // The thread name joins a fixed prefix with the package name. getLooper waits
                    // until the started thread has prepared its looper, so the Handler binds to a
                    // running looper.
                    HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[0], 34) + appContext.getPackageName());
                    if (!handlerThread.isAlive()) {
                        handlerThread.start();
                    }
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }
}
