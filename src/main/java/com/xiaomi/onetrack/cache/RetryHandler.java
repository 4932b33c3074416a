/*
 * Schedules and runs uploads on a looper thread, where each message's what value is an upload type
 * handed to UploadManager and the reserved what 1000 marks a backoff retry of type 2.
 * scheduleMessage and StartupTask queue typed uploads, handleMessage runs them once identity,
 * network and store checks pass, and a failed upload arms the retry message. While that retry is
 * pending, scheduleMessage refuses new requests, so backoffRetry alone decides when uploads
 * resume.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.executor.BackgroundExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ClassName: RetryHandler
 * Description: 数据上传失败后的重试机制
 * 上传失败后，sdk会在一定的延迟时间后重试，如果还失败，会拉长重试的时间间隔。
 */
public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int SHORT_DELAY_MS = 5 * 1000;
    private static final int MEDIUM_DELAY_MS = 15 * 1000;
    private static final int LONG_DELAY_MS = 20 * 60 * 1000;
    /**
     * Reserved what value for the backoff retry; it must not collide with the upload types passed
     * to scheduleMessage.
     */
    private final int RETRY_WHAT = 1000;
    private final int DEFAULT_INTERVAL = 10 * 1000;
    private final int MAX_INTERVAL = LONG_DELAY_MS;
    /**
     * Delay used both when handleMessage first arms a retry and by each backoff step; only
     * backoffRetry changes it.
     */
    private int currentInterval = DEFAULT_INTERVAL;
    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver networkReceiver = new ConnectionReceiver(this);

    /**
     * The receiver is registered here, so a null context at construction leaves this handler
     * without network broadcasts.
     */
    public RetryHandler(Looper looper) {
        super(looper);
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    /**
     * On success the interval resets to 10 s; on each failure it doubles and is capped at 20 min,
     * e.g. 10, 20, 40, 80, 160, 320, 640 s, then 1280 s is clamped to 1200 s after the seventh
     * straight failure.
     */
    private void backoffRetry() {
        boolean result = UploadManager.getInstance().upload(2);
        if (result) {
            currentInterval = DEFAULT_INTERVAL;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 135));
        } else {
            // Clearing first keeps at most one retry message queued before the new one is posted.
            removeMessages(RETRY_WHAT);
            currentInterval *= 2;
            if (currentInterval > MAX_INTERVAL) {
                currentInterval = MAX_INTERVAL;
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                    HexDecryptUtils.decrypt(new byte[]{}, 25) + currentInterval);
            sendEmptyMessageDelayed(RETRY_WHAT, currentInterval);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 条件不满足时不处理
        if (!TrackConfig.isIdentityValid() || !TrackConfig.isNetworkConnected() || TrackConfig.isStoreEmpty()) {
            // Returning here drops the message, a retry message included, so the backoff chain
            // stops until something schedules again.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 163) + TrackConfig.isIdentityValid()
                    + HexDecryptUtils.decrypt(new byte[]{}, 218) + TrackConfig.isNetworkConnected()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 35) + TrackConfig.isStoreEmpty());
            return;
        }

        if (msg.what == RETRY_WHAT) {
            backoffRetry();
            return;
        }

        boolean ret = UploadManager.getInstance().upload(msg.what);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 173),
                HexDecryptUtils.decrypt(new byte[]{}, 236) + ret
                + HexDecryptUtils.decrypt(new byte[]{}, 175) + msg.what);
        boolean isScheduled;
        if (!ret) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 198),
                    Base64DecryptUtils.decrypt(new byte[]{}, 126));
            // Arms a retry only if none is queued, so a running backoff is not restarted at the
            // current interval.
            isScheduled = hasMessages(RETRY_WHAT);
            if (!isScheduled) {
                sendEmptyMessageDelayed(RETRY_WHAT, currentInterval);
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 251),
                        Base64DecryptUtils.decrypt(new byte[]{}, 108) + currentInterval);
            }
        }
    }

    /**
     * Description: 根据延迟的类型来调度定时器
     */
    public void scheduleMessage(int whatValue, boolean isImmediate) {
        // A queued retry takes over uploading, so requests made in the meantime are ignored, not
        // merged.
        boolean isScheduled = hasMessages(RETRY_WHAT);
        if (isScheduled) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 65),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51) + whatValue);
            return;
        }

        // An immediate request replaces any queued message of the same type and runs with zero
        // delay.
        if (isImmediate)
            removeMessages(whatValue);

        isScheduled = hasMessages(whatValue);
        // 没有被调度的情况下才调度
        if (!isScheduled) {
            // Non-immediate requests keep an already queued message and its original delay instead
            // of pushing it back.
            long delay = isImmediate ? 0 : TrackConfig.getRetryInterval(whatValue);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 74),
                    HexDecryptUtils.decrypt(new byte[]{}, 230) + whatValue
                    + Base64DecryptUtils.decrypt(new byte[]{}, 202) + delay);
            postDelayed(whatValue, delay);
        }
    }

    private void registerReceiver(Context ctx) {
        if (ctx == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 126));
            // Passing this handler as the scheduler makes the receiver's callbacks run on this
            // handler's looper thread, alongside handleMessage.
            ctx.registerReceiver(networkReceiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                    HexDecryptUtils.decrypt(new byte[]{}, 185) + e);
        }

    }

    /**
     * Removing first guarantees one pending message per what value.
     */
    private void postDelayed(int what, long delay) {
        removeMessages(what);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 51),
                HexDecryptUtils.decrypt(new byte[]{}, 32) + what
                + Base64DecryptUtils.decrypt(new byte[]{}, 25) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Description: retry handler 启动
     */
    public void runInBackground() {
        // Startup work runs off the caller's thread on the background executor.
        BackgroundExecutor.post(new RetryHandlerRunnable(this));
    }
}
