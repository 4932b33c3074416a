/*
 * Forwards the create, resume, pause and destroy of every activity to an AppLifecycleService;
 * start, stop and state saving are not passed on.
 */
package com.hostapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.kit.lib.util.service.api.AppLifecycleService;

/**
 * Hands the Application's creation and every activity's lifecycle to the ad
 * kit's lifecycle service, which forwards them to the ad manager.
 */
final class AdKitLifecycle implements Application.ActivityLifecycleCallbacks {

    private final AppLifecycleService service;

    AdKitLifecycle(Application app, AppLifecycleService service) {
        // Building this object runs the service's applicationOnCreate and then init, so the
        // service starts as soon as the object exists, before it is registered.
        this.service = service;
        service.applicationOnCreate(app);
        service.init(app);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        service.activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        service.activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        service.activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        service.activityOnDestroy(activity);
    }
}
