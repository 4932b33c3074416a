/*
 * Reports ad events off the calling thread. trackEvent queues a Runnable on
 * PermissionUtils.executor, which builds an action with no task data and tracks it.
 */
package ReportIds.net.download.task.ad.analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ReportIds.net.download.task.ad.utils.PermissionUtils;

/**
 * 在后台线程中上报事件
 */
public class TaskExecutor extends AdRequest {
    public TaskExecutor(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void trackEvent(final AdEvent event, final String packageName) {
        PermissionUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                // actionName is read when the Runnable runs, not when it is queued.
                track(createAction(actionName, event, null, packageName));
            }
        });
    }
}
