package renbezo.core.base.common.lib.monitor;

import android.os.Handler;
import android.view.ViewGroup;

import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;

/**
 * Exposure check of an ad's container: once at least half of it is on screen the ad counts as shown
 * (once); until then it looks again every half second on the handler.
 */
public class ViewShowChecker implements Runnable {

    private static final long INTERVAL_MILLIS = 500L;

    private final Handler handler;
    private final ViewGroup container;
    private final AdViewShownListener listener;
    private boolean shown;

    public ViewShowChecker(Handler handler, ViewGroup container, AdViewShownListener listener) {
        this.handler = handler;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        if (ChildViewCloseListener.isViewVisible(container, 0.5d)) {
            shown = true;
            listener.onAdShow();
        } else {
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    }

    public interface AdViewShownListener {
        void onAdShow();
    }
}
