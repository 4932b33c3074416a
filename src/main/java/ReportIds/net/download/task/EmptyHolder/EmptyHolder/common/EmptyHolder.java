/*
 * Base Runnable for background tasks: subclasses put their work in doWork, and run catches
 * anything it throws and logs it under the tag with a message formatted from the task name, so no
 * failure escapes to the thread running it.
 */
package ReportIds.net.download.task.EmptyHolder.EmptyHolder.common;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ReportIds.net.download.task.EmptyHolder.utils.StringUtils;
import ReportIds.net.download.task.sdk.ads.AdLogger;

/**
 * 任务线程基类,任务失败时记录日志
 */
public abstract class EmptyHolder implements Runnable {

    public String _task;
    public String tag;
    public boolean _enableTrace;

    /**
     * @param tag      tag
     * @param taskName 任务名称
     */
    public EmptyHolder(String tag, String taskName) {
        this(tag, taskName, false);
    }

    public EmptyHolder(String tag, String taskName, boolean enableExceptionTrace) {
        // A null tag or task name becomes an empty string, so the logging in run never receives
        // null for either.
        tag = StringUtils.nullToEmpty(tag);
        this.tag = tag;
        taskName = StringUtils.nullToEmpty(taskName);
        _task = taskName;


        this._enableTrace = enableExceptionTrace;
    }

    public abstract void doWork() throws Exception;

    /**
     * 任务线程
     */
    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable th) {
            AdLogger.e(tag, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 157), this._task), th);
        }
    }
}
