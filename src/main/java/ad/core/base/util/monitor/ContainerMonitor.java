/*
 * Removes an ad container from its parent once it holds no children. An empty container goes at
 * once. Otherwise a hierarchy listener waits for the last child to be removed. A view that is not
 * a ViewGroup is ignored.
 */
package ad.core.base.util.monitor;

import android.view.View;
import android.view.ViewGroup;

/**
 * Watches an ad container once its ad is done: the container leaves the screen when it is empty.
 */
public final class ContainerMonitor {

    public static void 開始監聽(View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) container;
        if (group.getChildCount() == 0) {
            remove(group);
            return;
        }
        // Setting this listener replaces any hierarchy listener the container already had.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (group.getChildCount() == 0) {
                    // Unregisters first, so this container triggers no further removals once it is
                    // on its way out.
                    group.setOnHierarchyChangeListener(null);
                    remove(group);
                }
            }
        });
    }

    static void remove(ViewGroup group) {
        // A detached container, or one whose parent is not a ViewGroup, is left where it is.
        if (group.getParent() instanceof ViewGroup) {
            ((ViewGroup) group.getParent()).removeView(group);
        }
    }
}
