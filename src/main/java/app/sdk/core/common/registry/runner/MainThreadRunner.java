/*
 * Lists the application and activity lifecycle callbacks that a registered service receives;
 * implementers such as the analytics service forward each one.
 */
package app.sdk.core.common.registry.runner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * 应用与 activity 生命周期服务（由启动类从注册表取出后调用）
 */
public interface MainThreadRunner {
    void applicationAttachBaseContext(Application application, Context base);

    void applicationOnCreate(Application application);

    /**
     * A separate step from applicationOnCreate, taking whatever context the caller gives.
     */
    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);

    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
