/*
 * Removes a view from its parent when that parent is a ViewGroup. A view with no parent is left as
 * it is.
 */
package renbezo.core.common.view.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Takes a released view off the screen. */
public final class ViewReleaser {

    public static void release(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
