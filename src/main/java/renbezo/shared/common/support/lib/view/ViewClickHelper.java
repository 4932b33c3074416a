/*
 * Sets a click listener on a view, doing nothing when the view is null.
 */
package renbezo.shared.common.support.lib.view;

import android.view.View;

public final class ViewClickHelper {

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
