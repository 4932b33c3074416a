package ads.sdk.common.util.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public class TaskScheduler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
