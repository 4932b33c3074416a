/*
 * Bridges the AdTask application and activity lifecycle hooks into ActivityCallbacks, looking up
 * the instance through getInstance on every call rather than caching it in a field.
 */
package app.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.app.pay.ActivityCallbacks;
import app.core.service.lifecycle.api.app.AdTask;

/**
 * Forwards each lifecycle callback to the pay facade instance and keeps no state of its own.
 */
@ServiceImpl()
public class ApplicationLifecycleImpl implements AdTask {
    @Override
    public void attachBaseContext(Application application, Context base) {
        // Hands over both the application and the base context unchanged, in that argument order.
        ActivityCallbacks.getInstance().applicationAttachBaseContext(application, base);
    }
    @Override
    public void onInit() {
        // The returned instance is discarded, so the call only ensures whatever getInstance does
        // on its first call happens at this point.
        ActivityCallbacks.getInstance();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityCallbacks.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityCallbacks.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        ActivityCallbacks.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onCreate(Application application) {
        ActivityCallbacks.getInstance().applicationOnCreate(application);
    }

    @Override
    public void initialize(Context context) {
        ActivityCallbacks.getInstance().init(context);
    }
}
