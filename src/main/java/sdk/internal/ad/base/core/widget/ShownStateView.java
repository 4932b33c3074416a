package sdk.internal.ad.base.core.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A blank view put into an ad's container: it tells when the container's window comes on screen
 * and when it leaves it (or the view is taken out).
 */
public class ShownStateView extends View {

    private OnShownListener listener;

    public ShownStateView(ViewGroup container) {
        super(container.getContext());
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyState(getWindowVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notifyState(GONE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        notifyState(visibility);
    }

    private void notifyState(int visibility) {
        if (listener == null) {
            return;
        }
        if (visibility == VISIBLE) {
            listener.onViewVisible();
        } else {
            listener.onViewHidden();
        }
    }

    public interface OnShownListener {
        void onViewHidden();

        void onViewVisible();
    }
}
