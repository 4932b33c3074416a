/*
 * Lazily creates one shared EmptyHolder through getInstance and offers bind, which casts the given
 * ActivityHolder to AdRequest.
 */
package app.analytics.pages.model;

import app.analytics.sdk.base.service.holder.api.ActivityHolder;

public class EmptyHolder {
    public static EmptyHolder instance;
    public EmptyHolder() {
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static EmptyHolder getInstance() {
        if (instance == null) {
            synchronized (EmptyHolder.class) {
                instance = new EmptyHolder();
            }
        }

        return instance;
    }

    public void bind(ActivityHolder activityHolder) {
            // Any holder that is not an AdRequest makes this cast throw ClassCastException, while
            // null passes the cast.
            AdRequest adRequest = (AdRequest) activityHolder;
    }
}
