package sdk.game.sdk;

import android.util.Log;

import java.util.concurrent.ScheduledFuture;

/**
 * Runs while a login is under way: each run logs that the login is still waited for, until stopped.
 */
public class LoginWatchdog implements Runnable {
    private volatile ScheduledFuture<?> future;
    private int runs;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void stop(boolean interrupt) {
        if (future != null) {
            future.cancel(interrupt);
        }
    }

    @Override
    public void run() {
        runs++;
        Log.i("LoginWatchdog", "login still pending, check " + runs);
    }
}
