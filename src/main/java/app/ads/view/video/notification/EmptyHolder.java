/*
 * Shows, updates and clears one system notification for each download link, with the link's string
 * hash as its notification id. showNotification must come first for a link: it builds either a
 * plain builder or one with a custom RemoteViews layout, and keeps both in per-link maps.
 * updateProgress and finish then look up that link's builder and view, change the progress bar or
 * text, and post the notification again under the stored id. finish also records the downloaded
 * file so getFile can return it, and remove cancels the notification and forgets the id and file.
 */
package app.ads.view.video.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.download.DownloadActionReceiver;

import java.io.File;
import java.util.HashMap;

public class EmptyHolder {

    /**
     * Kept from the first getInstance call; it is used to build intents, read resources and create
     * layouts.
     */
    public Context context;
    public int icon = R.drawable.baseline_cloud_download_24;
    /**
     * Maps each link to its notification id, stored as a decimal string and parsed back with
     * Integer.parseInt before each notify.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Filled only by finish, so a link has a file here only after its download was reported
     * finished.
     */
    public HashMap<String, File> files;
    /**
     * Builder from the most recent showNotification call; per-link code reads builders instead.
     */
    public NotificationCompat.Builder builder;
    public HashMap<String, NotificationCompat.Builder> builders;
    /**
     * Holds null for links shown with a plain builder, which is how updateProgress and finish pick
     * their branch.
     */
    public HashMap<String, RemoteViews> views;

    public static EmptyHolder instance;
    public NotificationManager manager;
    public Notification notification;

    /**
     * The NotificationManager is looked up once here and reused for every channel, notify and
     * cancel call.
     */
    public EmptyHolder(Context context) {
        manager = (NotificationManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 241));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
        builders = new HashMap<>();
        views = new HashMap<>();
    }


    /**
     * Returns the shared instance, creating it on first use
     *
     * @return singleton
     */

    public static EmptyHolder getInstance(Context context) {
        // Only the first call creates the instance, so a context passed to later calls is ignored.
        if (instance == null) {
            instance = new EmptyHolder(context);
        }
        return instance;
    }

    public void showNotification(String title, String message, String url, int drawable, int mode) {
        if (TextUtils.isEmpty(url)) return;
        // The same link always gives the same id, so showing it again replaces its old
        // notification rather than adding a second one.
        int notificationId = hashId(url);
        notificationIds.put(url,String.valueOf(notificationId));
        // Mode 2 uses the custom layout; mode 3 runs neither branch, so the builder and
        // remoteViews left by the previous call are stored under this link.
        if (mode == 2) {
            builder = createProgressBuilder(context, notificationId, title, message, url, icon, drawable);
        } else if (mode != 3) {
            remoteViews = null; // a plain notification has no custom view to update
            builder = createBuilder(context, notificationId, title, message, url, icon, drawable);
        }
        builders.put(url, builder);
        views.put(url, remoteViews);
        notification = builder.build();

        // Cancelling first clears whatever was posted under this id, so the new notify starts from
        // a fresh notification.
        cancelNotification(notificationId);
        manager.notify(notificationId, notification);
    }

    public void updateProgress(int progress, String url) {
        // this link's own builder and view: a later download has its own in the shared fields
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = views.get(url);
        if (manager != null && builder != null) {
            // A custom-layout notification shows progress through its own bar, hiding the message;
            // a plain one uses the builder's standard bar and content text.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_message, View.GONE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false);
            } else {
                builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 255));
                builder.setProgress(100, progress, false);
                // At 100 or above, the percentage text set just before is replaced by a fixed
                // string.
                if (progress >= 100) {
                    builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 48));
                }
            }
            // Nothing is posted when the link has no stored id.
            String id = notificationIds.get(url);
            if (!TextUtils.isEmpty(id)) {
                manager.notify(Integer.parseInt(id), builder.build());
            }
        }
    }

    public final NotificationCompat.Builder createBuilder(Context context, int notificationId, String title, String message, String link, int image, int fileId) {
        Intent receiverIntent = new Intent(context, DownloadActionReceiver.class);
        receiverIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        receiverIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 101), fileId);
        receiverIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 145), notificationId);
        receiverIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 8), link);
        // The request code is the notification id, so each link gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one with the same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only on Android 8.0 and later; each notification gets its own channel
        // whose id is the notification id, at minimum importance with no sound or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            manager.createNotificationChannel(notificationChannel);
        }


        // The builder's channel id matches the channel created above; ongoing keeps the user from
        // swiping it away, and setOnlyAlertOnce keeps progress reposts quiet.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(image)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), image))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * PJW/ELF-style hash: each byte is shifted in four bits at a time, and any bits that reach
     * position 28 or above are folded back down and cleared. For example, "ab" gives (97 << 4) +
     * 98 = 1650. The result always fits in 28 bits.
     */
    public long hashBytes(byte[] buf) {
        long hash = 0;
        int len = buf.length;
        for (int j = 0; j < len; j++) {
            hash = (hash << 4) + (buf[j] & 0xFF);
            long g = hash & (~0xFFFFFFFL);
            if (g !=
                    0) {
                hash ^= g >> 24;
                hash ^= g;
            }
        }
        return hash;
    }


    /**
     * Cancels by id alone; the map entry it removes is looked up with the id as a string.
     */
    public void cancelNotification(int notificationId) {
        if (manager != null) {
            manager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    public RemoteViews remoteViews;

    public final NotificationCompat.Builder createProgressBuilder(Context context, int notificationId, String title, String message, String link, int image, int fileId) {
        // Replaces the shared remoteViews field; showNotification then stores this view under the
        // new link.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        remoteViews.setImageViewResource(R.id.notification_icon, image);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_message, message);
        Intent receiverIntent = new Intent(context, DownloadActionReceiver.class);
        receiverIntent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 218));
        receiverIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 251), fileId);
        receiverIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 85), notificationId);
        receiverIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 208), link);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(message);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            manager.createNotificationChannel(notificationChannel);
        }

        // The layout is passed through both setCustomContentView and the older setContent, so
        // later changes to remoteViews appear on the next build.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(image)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), image))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Masking to 32 bits before the int cast keeps the value as is, since hashBytes stays below
     * 2^28 and the id is never negative. getBytes uses the platform's default charset.
     */
    public final int hashId(String link) {
        return (int) (0xFFFFFFFFL & hashBytes(link.getBytes()));
    }

    public void finish(File file, String link) {
        NotificationCompat.Builder builder = builders.get(link);
        RemoteViews remoteViews = views.get(link);
        if (manager != null && builder != null) {

            // Finished custom-layout notifications hide the bar, change the title and show the
            // message again; plain ones get a completion text and a full bar.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
                remoteViews.setTextViewText(R.id.notification_title, HexDecryptUtils.decrypt(new byte[]{}, 15));
                remoteViews.setViewVisibility(R.id.notification_message, View.VISIBLE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
            } else {
                builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 238));
                builder.setProgress(100, 100, false);
            }

            // Starts from a fixed fallback string, replaced by the stored id whenever the link has
            // one.
            String id = HexDecryptUtils.decrypt(new byte[]{}, 76);
            if (notificationIds != null && !TextUtils.isEmpty(link) && notificationIds.containsKey(link)) {
                id = notificationIds.get(link);
            }
            if (!TextUtils.isEmpty(id)) {
                manager.notify(Integer.parseInt(id), builder.build());
            }
            // The file is recorded only when the link had a builder, so finish for a link never
            // shown stores nothing.
            files.put(link, file);
        }
    }

    /**
     * Only the id and file entries are dropped; the link's builder and view stay in their maps.
     */
    public void remove(String link) {
        if (manager != null) {
            String id = notificationIds.get(link);
            if (!TextUtils.isEmpty(id)) {
                manager.cancel(Integer.parseInt(id));
                notificationIds.remove(link);
            }
            files.remove(link);
        }
    }

    /**
     * Returns null for links that were never finished or were removed.
     */
    public File getFile(String link) {
        return files.get(link);
    }
}
