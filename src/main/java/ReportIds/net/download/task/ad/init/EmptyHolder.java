/*
 * Contract for startup initializers: an isEnabled flag plus an init step that receives the
 * Application.
 */
package ReportIds.net.download.task.ad.init;

import android.app.Application;

/**
 * 初始化接口
 */
public interface EmptyHolder {
    public boolean isEnabled();

    public void init(Application application);
}
