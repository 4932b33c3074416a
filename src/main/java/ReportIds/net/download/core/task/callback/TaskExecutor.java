/*
 * Keeps one shared registry that maps each ad info object to a single AdTask, creating and
 * initializing the task on first request with the ad's action URL and package name. Callers get
 * the registry from a lazily created singleton and then call getTask. Any callback they pass is
 * wrapped in a LoggingListener and attached to the task. The wrapper logs every listener event and
 * passes the download events on to the caller's callback.
 */
package ReportIds.net.download.core.task.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.HashMap;
import java.util.Map;

import ReportIds.net.download.core.task.log.AdLogger;

public class TaskExecutor<T extends BaseAdInfo> {
    /**
     * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile TaskExecutor instance;
    /**
     * Keyed by ad info, so lookups rely on that type's equals and hashCode; entries are only added
     * here, never removed.
     */
    public Map<T, AdTask> tasks = new HashMap<>();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the existing task for this ad info or a new one; a null callback skips listener
     * registration, and each non-null callback gets a fresh wrapper on every call.
     */
    public AdTask getTask(Context context, T adInfo, AdRequest callback) {
        LoggingListener logger = null;
        if (callback != null) {
            logger = new LoggingListener(callback);
        }
        AdTask adTask = tasks.get(adInfo);
        if (adTask == null) {
            adTask = new AdTask(context);
            tasks.put(adInfo, adTask);
        }
        if (logger != null) {
            adTask.addListener(logger);
        }
        // Init is skipped once the task's initialized flag is set, so a task that is already set
        // up keeps the URL and package name it was first given.
        if (!adTask.initialized) {
            adTask.init(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return adTask;
    }

    /**
     * Logs listener events and forwards the download events to the wrapped listener.
     */
    public static class LoggingListener implements AdRequest {
        public AdRequest delegate;

        public LoggingListener(AdRequest delegate) {
            this.delegate = delegate;
        }

        /**
         * Show and install events are only logged; the wrapped callback is not told of them.
         */
        @Override
        public void onShow() {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 80),
                    HexDecryptUtils.decrypt(new byte[]{}, 69));
        }

        @Override
        public void onProgressChanged(int progress) {
            AdLogger.logValue(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 135) + progress);
        }

        @Override
        public void onInstallStart() {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                    HexDecryptUtils.decrypt(new byte[]{}, 230));
        }

        @Override
        public void onInstallSuccess() {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 74),
                    HexDecryptUtils.decrypt(new byte[]{}, 73));
        }

        @Override
        public void onDownloadProgress(AdTask task, int progress) {
            Object[] os = {};
            AdLogger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 27), os);
            // The log line is written before forwarding, so it appears even if the delegate
            // throws.
            delegate.onDownloadProgress(task, progress);
        }

        @Override
        public void onDownloadRetry(AdTask task, int retries) {
            Object[] os = {};
            AdLogger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 106), os);
            delegate.onDownloadRetry(task, retries);
        }

        @Override
        public void onDownloadError(AdTask task, String error) {
            Object[] os = {};
            AdLogger.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 226), os);
            delegate.onDownloadError(task, error);
        }

        @Override
        public void onDownloadStart(AdTask task) {
            AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    HexDecryptUtils.decrypt(new byte[]{}, 130));
            delegate.onDownloadStart(task);
        }

        @Override
        public void onDownloadFinish(AdTask task) {
            AdLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 34),
                    HexDecryptUtils.decrypt(new byte[]{}, 156));
            delegate.onDownloadFinish(task);
        }
    }
}
