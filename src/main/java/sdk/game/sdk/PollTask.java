package sdk.game.sdk;

import java.util.concurrent.ScheduledFuture;

/**
 * A scheduled check that waits until it is enabled, then tells its listener once and stops.
 */
public class PollTask implements Runnable {
    private volatile boolean enabled;
    private volatile PollListener listener;
    private volatile ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(PollListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!enabled || listener == null) {
            return;
        }
        enabled = false;
        if (future != null) {
            future.cancel(false);
        }
        listener.onPoll();
    }
}
