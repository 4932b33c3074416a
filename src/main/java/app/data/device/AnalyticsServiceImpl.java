/*
 * Bridges the registry's lifecycle interface to the analytics manager. Each of the eight callbacks
 * forwards its arguments unchanged to the matching method on the AnalyticsManager singleton and
 * adds no logic of its own. Ordering and threading are therefore whatever the caller and
 * AnalyticsManager impose; nothing here checks that init ran before the activity callbacks.
 */
package app.data.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmetec.AnalyticsManager;

import app.sdk.core.common.registry.runner.MainThreadRunner;

/**
 * 统计生命周期服务：把应用与 activity 生命周期交给 AnalyticsManager
 */
public class AnalyticsServiceImpl implements MainThreadRunner {

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        // Passes the application and its base context as received, at attach time, which Android
        // runs before the application's onCreate.
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, the result code and the intent go through as given, including a null
        // intent.
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
