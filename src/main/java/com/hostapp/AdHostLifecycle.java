/*
 * Keeps one LifecycleActivityDelegate for each MainActivity instance in a map, making it on create
 * and removing it on destroy. Every callback looks the delegate up first, so other activities pass
 * through untouched.
 */
package com.hostapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import ad.banner.control.LifecycleActivityDelegate;
import ad.banner.lifecycle.core.AdPresenter;
import ad.splash.wrapper.TaskExecutor;
import app.helper.DialogHelper;

/**
 * Hands the game screen's lifecycle to the banner ads' host-activity delegate.
 * Once consent is given, each time the screen comes to the front the ad mediation SDK is started
 * (once) and the delegate shows the banner.
 */
final class AdHostLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by activity instance, so each MainActivity instance keeps its own delegate.
     */
    private final Map<Activity, LifecycleActivityDelegate> delegates = new HashMap<>();

    AdHostLifecycle(Application app) {
        // The banner placement id is set on the shared AdPresenter when this object is built,
        // before any activity callback.
        AdPresenter.getInstance().placementId = app.getString(R.string.ad_banner_placement_id);
    }

    private LifecycleActivityDelegate delegate(Activity activity) {
        // Only a MainActivity gets a delegate, and null for any other activity makes each callback
        // do nothing.
        return activity instanceof MainActivity ? delegates.get(activity) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            // The one-element array lets the anonymous LifecycleOwner reach the delegate that is
            // built with it; the owner answers with that delegate's own lifecycle.
            final LifecycleActivityDelegate[] delegate = new LifecycleActivityDelegate[1];
            delegate[0] = new LifecycleActivityDelegate(new LifecycleOwner() {
                @Override
                public Lifecycle getLifecycle() {
                    return delegate[0].getLifecycle();
                }
            });
            delegates.put(activity, delegate[0]);
            delegate[0].onCreate(savedInstanceState, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LifecycleActivityDelegate delegate = delegate(activity);
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final LifecycleActivityDelegate delegate = delegate(activity);
        if (delegate == null) {
            return;
        }
        delegate.onResume(activity);
        // initSdk is asked on every resume after the dialog has been shown, and on success the
        // delegate is told the banner is visible.
        if (DialogHelper.getInstance(activity).isShown()) {
            TaskExecutor.getInstance().initSdk(activity.getString(R.string.ad_mediation_app_id), new TaskExecutor.InitCallback() {
                @Override
                public void onSuccess() {
                    delegate.onVisibilityChanged(true);
                }
            });
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleActivityDelegate delegate = delegate(activity);
        if (delegate != null) {
            delegate.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LifecycleActivityDelegate delegate = delegate(activity);
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops the map's reference to the destroyed activity and gives back its delegate,
        // which is then destroyed.
        LifecycleActivityDelegate delegate = delegates.remove(activity);
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
