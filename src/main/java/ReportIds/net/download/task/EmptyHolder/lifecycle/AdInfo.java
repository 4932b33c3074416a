/*
 * Tracks the resumed activity through lifecycle callbacks and forwards resume and pause to the
 * shared AdRequest registry. The activity is held weakly, so getActivity can return null once the
 * activity has been destroyed or collected.
 */
package ReportIds.net.download.task.EmptyHolder.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front and tells the popup registry when it changes.
 */
public class AdInfo implements Application.ActivityLifecycleCallbacks {
    public static final AdInfo instance = new AdInfo();
    public WeakReference<Activity> current = new WeakReference<>(null);

    public static AdInfo marketType() {
        return instance;
    }

    public Activity getActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The comparison is made before the reference is replaced: resuming the activity that is
        // already current sends no true notice, while every pause sends false.
        boolean changed = current.get() != activity;
        current = new WeakReference<>(activity);
        if (changed) {
            AdRequest.getInstance().notifyActivityChanged(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdRequest.getInstance().notifyActivityChanged(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the destruction of the current activity clears the reference; destroying a
        // background activity leaves it as it is.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
