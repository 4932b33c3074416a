package app.ads.view.video.util;

import android.os.Looper;

/**
 * Runs a task inline when called on the main looper's thread, and otherwise passes it to
 * MainHandler.post.
 */
public class MainThreadRunner {

    public static void runOnMainThread(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MainHandler.post(run);
        }
    }

}
