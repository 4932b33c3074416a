package com.hostapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.config.app.pay.ActivityCallbacks;
import app.core.impl.ApplicationLifecycleImpl;
import app.download.util.ContextHolder;
import app.sdk.device.info.core.AdTask;

/**
 * Hands the Application's lifecycle, and every activity's, to the core lifecycle service (activity
 * destroy straight to its pay facade: the service has no member for it) and the event-report engine,
 * and keeps the resumed activity as the top activity in {@link ContextHolder}.
 */
final class CoreLifecycle implements Application.ActivityLifecycleCallbacks {

    static final ApplicationLifecycleImpl service = new ApplicationLifecycleImpl();

    static void attach(Application app, Context base) {
        ContextHolder.appContext = app;
        service.attachBaseContext(app, base);
        service.onInit();
    }

    static void create(Application app) {
        app.registerActivityLifecycleCallbacks(new CoreLifecycle());
        service.onCreate(app);
        service.initialize(app);
        AdTask.getInstance().init(app);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        service.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdTask.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ContextHolder.topActivity = new WeakReference<>(activity);
        service.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        service.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdTask.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityCallbacks.getInstance().activityOnDestroy(activity);
        if (ContextHolder.topActivity != null && ContextHolder.topActivity.get() == activity) {
            ContextHolder.topActivity = null;
        }
    }
}
