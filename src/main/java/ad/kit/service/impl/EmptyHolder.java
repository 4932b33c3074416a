/*
 * Forwards each application and activity lifecycle callback of the AppLifecycleService contract to
 * the ActivityResultHook singleton and adds no logic of its own. Every method looks up the
 * singleton through getInstance before delegating, so callers never hold a reference to the hook.
 * ensureInstance only makes the lookup, while init also calls the hook's own init method.
 */
package ad.kit.service.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.kit.lib.util.service.api.AppLifecycleService;
import sdk.ads.manager.core.ActivityResultHook;

@ServiceImpl
public class EmptyHolder implements AppLifecycleService {
    @Override
    public void init(Context context) {
        ActivityResultHook.getInstance().init();
    }

    @Override
    public void ensureInstance() {
        // The returned instance is discarded, because only the getInstance call itself matters
        // here.
        ActivityResultHook.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        ActivityResultHook.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        ActivityResultHook.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void activityOnCreate(Activity act) {
        ActivityResultHook.getInstance().activityOnCreate(act);
    }

    @Override
    public void activityOnResume(Activity act) {
        ActivityResultHook.getInstance().activityOnResume(act);
    }

    @Override
    public void activityOnPause(Activity act) {
        ActivityResultHook.getInstance().activityOnPause(act);
    }

    @Override
    public void activityOnDestroy(Activity act) {
        ActivityResultHook.getInstance().activityOnDestroy(act);
    }
}
