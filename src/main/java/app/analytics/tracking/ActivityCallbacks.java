/*
 * Forwards each application and activity lifecycle callback of the AdLogger interface to the
 * shared ActivityHelper, with exactly one helper call per callback. All tracking state therefore
 * lives in that helper, and this class keeps no fields of its own.
 */
package app.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.sdk.core.common.AdLogger;

@ServiceImpl
public class ActivityCallbacks implements AdLogger {

    @Override
    public void onApplicationAttach(Application application, Context base) {
        ActivityHelper.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onInit() {
        // Only obtains the helper so that it exists early, and calls no method on it.
        ActivityHelper.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        ActivityHelper.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ActivityHelper.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ActivityHelper.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ActivityHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ActivityHelper.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onContextInit(Context context) {
        // The context argument is not passed on, so the helper's init runs without it.
        ActivityHelper.getInstance().init();
    }
}
