/*
 * Starts the retry handler in the background and, when the network is connected, queues one upload
 * each for types 0, 1 and 2, each delayed by its configured retry interval.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class StartupTask implements Runnable {
    public final ConnectionReceiver owner;

    public StartupTask(ConnectionReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public void run() {
        // Runs before the network check, so the handler starts even when offline.
        this.owner.retryHandler.runInBackground();
        try {
            int value;
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{49, 65, 45, 66, 35, 71, 19, 122, 23, 114, 0}, 100),
                    Base64DecryptUtils.decrypt(new byte[]{}, 230) + isNetworkConnected);
            if (isNetworkConnected) {
                // 网络可用时为每种上传类型安排一次上传
                int[] uploadWhats = {0, 1, 2};
                for (int whatValue : uploadWhats) {
                    value = TrackConfig.getRetryInterval(whatValue);
                    // A type that already has a message queued keeps it; unlike scheduleMessage,
                    // this path does not check for a queued backoff retry.
                    if (!owner.retryHandler.hasMessages(whatValue)) {
                        owner.retryHandler.sendEmptyMessageDelayed(whatValue, value);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the scheduling loop is logged, and the types not yet reached stay
            // unscheduled.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55) + e);
        }
    }
}
