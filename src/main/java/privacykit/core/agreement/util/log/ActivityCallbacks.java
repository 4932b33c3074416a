/*
 * Logs the created, resumed and destroyed lifecycle events it receives, at error level under the
 * AgreementLifecycle tag, and ignores the other events.
 */
package privacykit.core.agreement.util.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录协议弹窗页面的生命周期 .
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AgreementLifecycle";

    /**
     * Each call registers a fresh instance, so registering twice on the same activity logs every
     * event twice.
     */
    public static void register(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.e2(TAG, "created " + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.e2(TAG, "resumed " + activity);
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
        Logger2.e2(TAG, "destroyed " + activity);
    }
}
