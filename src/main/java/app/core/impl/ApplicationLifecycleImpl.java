package app.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.service.lifecycle.api.app.AdTask;

/**
 * Forwards each lifecycle callback to the ExtensionManager instance and keeps no state of its own.
 */
@ServiceImpl()
public class ApplicationLifecycleImpl implements AdTask {
    @Override
    public void attachBaseContext(Application application, Context base) {
        // Only the application is passed on; base is dropped.
        ExtensionManager.getInstance().applicationAttachBaseContext(application);
    }
    @Override
    public void onInit() {
        // Only fetches the instance; unlike initialize, no init call is forwarded.
        ExtensionManager.getInstance();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ExtensionManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ExtensionManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        ExtensionManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onCreate(Application application) {
        ExtensionManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void initialize(Context context) {
        ExtensionManager.getInstance().init();
    }
}
