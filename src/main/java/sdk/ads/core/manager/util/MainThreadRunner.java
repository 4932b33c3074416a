package sdk.ads.core.manager.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public class MainThreadRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
