/*
 * Runs one queued download: it reads the link, folder, id and notify flag from the work input,
 * streams the response into a file named after the link's last path segment, and reports success
 * or failure both on the EventBus and as the work result.
 */
package app.ads.view.video.task;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads.view.video.util.Logger2;

/**
 * The download worker that AdRequest queues: fetches the task's link into its folder, with a
 * progress notification when the task asks for one, and posts the result on the EventBus
 * (id, state 1 done or -1 failed, file path). The input keys are the ones AdRequest.enqueue writes.
 */
public class AdTask extends Worker {

    public AdTask(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String link = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 14));
        String dir = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 89));
        // A missing id defaults to 0 and a missing notify flag to false.
        long id = data.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 11), 0L);
        boolean notify = data.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 14), false);
        app.ads.view.video.notification.EmptyHolder notifications = app.ads.view.video.notification.EmptyHolder.getInstance(getApplicationContext());
        // Declared outside the try so the failure event can still carry the path once the file was
        // named.
        File file = null;
        try {
            URL url = new URL(link);
            // The name is the URL path's last segment, e.g. a path of /files/app.apk saves as
            // app.apk in dir.
            file = new File(dir, new File(url.getPath()).getName());
            if (notify) {
                notifications.showNotification(file.getName(), link, link, data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 58), 0), 2);
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // This is -1 when the server sends no length, and progress updates are then skipped.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (notify && total > 0) {
                        // done*100 is computed in long before dividing, e.g. 4096 of 8192 bytes
                        // gives 50.
                        notifications.updateProgress((int) (done * 100 / total), link);
                    }
                }
            }
            if (notify) {
                notifications.finish(file, link);
            }
            EventBus.getDefault().post(new app.ads.view.video.model.TaskExecutor(id, 1, file.getPath()));
            return Result.success();
        } catch (Exception e) {
            Logger2.e("AdTask", "download failed " + link + ": " + e);
            // An empty path is sent when the failure came before the file was named, such as with
            // a malformed or missing link.
            EventBus.getDefault().post(new app.ads.view.video.model.TaskExecutor(id, -1, file == null ? "" : file.getPath()));
            return Result.failure();
        }
    }
}
