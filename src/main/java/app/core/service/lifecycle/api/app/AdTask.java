/*
 * Declares the hooks a core service receives: application attach and create, two init calls, and
 * activity create, resume and pause. There are no stop or destroy hooks.
 */
package app.core.service.lifecycle.api.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Core lifecycle service: gets the Application's lifecycle and every activity's.
 */
public interface AdTask {

    void attachBaseContext(Application application, Context base);

    void onInit();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityCreated(Activity activity);

    void onCreate(Application application);

    void initialize(Context context);
}
