/*
 * Detaches a view from its parent ViewGroup, and does nothing for a null or parentless view.
 */
package ad.core.common.wrapper.ui;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
