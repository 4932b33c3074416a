/*
 * Callback contract for an analytics service that is told of application attach, init and create,
 * of context init, and of each activity's create, resume, pause and destroy.
 */
package app.analytics.sdk.core.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Analytics lifecycle service: gets the Application's lifecycle and every activity's.
 */
public interface AdLogger {

    void onApplicationAttach(Application application, Context base);

    void onInit();

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityCreate(Activity activity);

    void onApplicationCreate(Application application);

    void onActivityDestroy(Activity activity);

    void onContextInit(Context context);
}
