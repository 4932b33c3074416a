/*
 * Declares the callbacks of the application's create and attach-base-context steps and of each
 * activity's create, resume, pause and destroy, along with init and ensureInstance setup calls.
 */
package ad.kit.lib.util.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A service that is handed the Application's lifecycle and every activity's.
 */
public interface AppLifecycleService {
    void init(Context context);

    void ensureInstance();

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context context);

    void activityOnCreate(Activity act);

    void activityOnResume(Activity act);

    void activityOnPause(Activity act);

    void activityOnDestroy(Activity act);
}
