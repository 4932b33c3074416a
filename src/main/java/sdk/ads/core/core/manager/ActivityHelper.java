/*
 * Tracks the most recently created or resumed activity in a weak reference, so an activity that is
 * gone can still be garbage-collected. getActivity drops an activity that is finishing, while
 * getLastActivity returns it anyway. getActivityForContainer gives the same result as getActivity.
 * The instance only sees events once it is registered as lifecycle callbacks.
 */
package sdk.ads.core.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front, where the ad manager places its containers.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        Activity activity = current.get();
        // Returns null both when the activity has been collected and when it is finishing.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The last activity seen, even while it finishes. */
    public Activity getLastActivity() {
        return current.get();
    }

    public Activity getActivityForContainer() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the reference, so returning to an earlier activity makes it current
        // again.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity after a newer one resumed keeps the newer one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
