/*
 * Posts runnables to the main thread's looper after a delay, through one shared Handler.
 */
package ad.core.common.wrapper.util;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
