/*
 * Initializer that reports itself as disabled; its init stores the Application as the AppGlobal
 * context.
 */
package ReportIds.net.download.task.ad.init;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class ChildViewCloseListener implements EmptyHolder{
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void init(Application application) {
        AppGlobal.setContext(application);
    }
}
