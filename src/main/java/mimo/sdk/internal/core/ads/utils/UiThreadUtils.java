/*
 * Posts work to the main thread through one shared Handler.
 */
package mimo.sdk.internal.core.ads.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        // Always queued, even from the main thread, so the runnable runs later, not inline.
        HANDLER.post(runnable);
    }
}
