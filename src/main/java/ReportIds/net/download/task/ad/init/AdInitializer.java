/*
 * Initializer that always reports itself as enabled and whose init starts the AdManager singleton,
 * ignoring the Application it is given.
 */
package ReportIds.net.download.task.ad.init;

import android.app.Application;

import ReportIds.net.download.task.ad.manager.AdManager;

/**
 * 广告初始化器
 */
public class AdInitializer implements EmptyHolder{
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void init(Application application) {
        AdManager.getInstance().init();
    }
}
