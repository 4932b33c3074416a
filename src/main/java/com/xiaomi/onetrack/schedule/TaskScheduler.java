/*
 * A lazily created singleton that starts its own HandlerThread, puts a TaskHandler on that
 * thread's looper and registers a broadcast receiver on the app context. requestUpload queues
 * message 0 with a delay taken from TrackConfig.getRetryInterval. When that message fires,
 * EventUploader.uploadEvents runs on the handler thread, so uploads run one at a time and off the
 * caller's thread. Message 10 checks connectivity instead, and if connected it queues message 0
 * one second later. The receiver is given this instance and can reach the handler through
 * getHandler.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class TaskScheduler {

    private static final String TAG = null;
    private static final int MSG_UPLOAD = 10;

    private TaskHandler handler;

    /**
     * The field initializer runs before the constructor body, so the receiver already exists when
     * registerReceiver uses it.
     */
    private BroadcastReceiver receiver = new ScheduleReceiver(this);

    private TaskScheduler() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 28));
        thread.start();
        handler = new TaskHandler(thread.getLooper());

        // With no context available, registration is skipped; since the constructor runs only
        // once, it is not attempted again.
        registerReceiver(AppContext.getContext());
    }

    // Exposes the scheduler's handler to other classes of this package
    public static TaskHandler getHandler(TaskScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestUpload() {
        handler.scheduleTask(0);
    }

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a
     * half-built instance.
     */
    private volatile static TaskScheduler instance;

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 70));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 77),
                    Base64DecryptUtils.decrypt(new byte[]{}, 48) + e);
        }
    }

    public static final class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        /**
         * If a message with this code is already queued, its original due time is kept. For
         * example, two requestUpload calls within one interval yield a single upload.
         */
        public void scheduleTask(int what) {
            // 已经调度过则不再调度
            if (!hasMessages(what)) {
                long delay = TrackConfig.getRetryInterval(what);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 141),
                        HexDecryptUtils.decrypt(new byte[]{}, 149) + what
                                + HexDecryptUtils.decrypt(new byte[]{}, 128) + delay);
                sendTaskDelayed(what, delay);
            } else {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 232),
                        Base64DecryptUtils.decrypt(new byte[]{}, 56) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 134),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + msg.what);
            // Any code other than 10, including 0, runs an upload.
            if (msg.what == MSG_UPLOAD) {
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 90),
                        Base64DecryptUtils.decrypt(new byte[]{}, 177) + isNetworkConnected);
                if (isNetworkConnected) {
                    // This fixed one-second delay bypasses scheduleTask, so it replaces any queued
                    // message 0 rather than keeping its due time.
                    sendTaskDelayed(0, 1000);
                }
            } else {
                EventUploader.uploadEvents();
            }
        }

        public void cancelAll() {
            // A null token removes every callback and message queued on this handler.
            removeCallbacksAndMessages(null);
        }

        private void sendTaskDelayed(int what, long delay) {
            // Removing first keeps at most one queued message per code. For example, a message 0
            // due in 30 seconds becomes one due in 1 second.
            removeMessages(what);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 123) + what
                            + HexDecryptUtils.decrypt(new byte[]{}, 103) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }
}
