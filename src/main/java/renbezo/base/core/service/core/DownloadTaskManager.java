/*
 * Passes file downloads to Android's DownloadManager, which is fetched once and kept by a lazily
 * created single instance. A caller builds a Task from a URL, sets its title and tag, and enqueues
 * it. The title and tag become the system notification's title and description. The returned id is
 * the system's handle for that download.
 */
package renbezo.base.core.service.core;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import app.sdk.core.common.util.Logger2;

/**
 * Hands file downloads to the system's DownloadManager.
 */
public class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private final DownloadManager downloadManager;

    public static class Task {
        private final String url;
        private String title;
        private String tag;

        public Task(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    private DownloadTaskManager(Context context) {
        // Taking the application context keeps the long-lived instance from holding on to an
        // activity passed in as the context.
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Only the context of the first call is used; contexts passed in later calls are ignored once
     * the instance exists.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    /** Starts the download; the system shows it in the notifications. Returns its download id. */
    public long enqueue(Task task) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
        request.setTitle(task.title);
        request.setDescription(task.tag);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        Logger2.d("DownloadTaskManager", "enqueued " + task.tag + " " + task.url + " as " + id);
        return id;
    }
}
