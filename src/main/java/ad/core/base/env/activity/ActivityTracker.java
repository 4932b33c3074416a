/*
 * Reports the activity in front by reading ContextHolder's topActivity weak reference, through one
 * shared tracker.
 */
package ad.core.base.env.activity;

import android.app.Activity;

import app.download.util.ContextHolder;

/**
 * The activity in front: the top activity the start keeps in ContextHolder.
 */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        // Null when topActivity was never set or its activity has been collected.
        return ContextHolder.topActivity == null ? null : ContextHolder.topActivity.get();
    }

    public String getCurrentName() {
        Activity activity = getCurrentActivity();
        // Gives "" rather than null when no activity is in front.
        return activity == null ? "" : activity.getClass().getName();
    }
}
