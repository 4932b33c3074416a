package sdk.game.app.core.util;

import app.ads.view.video.util.MainHandler;

public class DelayRunner {

    /** Runs the task on the main thread after the delay. */
    public static void postDelayed(Runnable task, long delayMillis) {
        MainHandler.getHandler().postDelayed(task, delayMillis);
    }
}
