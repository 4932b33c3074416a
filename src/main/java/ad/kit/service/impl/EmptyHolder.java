package ad.kit.service.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.kit.lib.util.service.api.AppLifecycleService;
import ad.kit.service.base.ActivityHelper;

@ServiceImpl
public class EmptyHolder implements AppLifecycleService {
    @Override
    public void init(Context context) {
        ActivityHelper.getInstance().init();
    }

    @Override
    public void ensureInstance() {
        ActivityHelper.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        ActivityHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        ActivityHelper.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void activityOnCreate(Activity act) {
        ActivityHelper.getInstance().activityOnCreate(act);
    }

    @Override
    public void activityOnResume(Activity act) {
        ActivityHelper.getInstance().activityOnResume(act);
    }

    @Override
    public void activityOnPause(Activity act) {
        ActivityHelper.getInstance().activityOnPause(act);
    }

    @Override
    public void activityOnDestroy(Activity act) {
        ActivityHelper.getInstance().activityOnDestroy(act);
    }
}
