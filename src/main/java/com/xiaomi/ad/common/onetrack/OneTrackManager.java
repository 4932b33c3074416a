/*
 * Process-wide wrapper around one OneTrack tracker. getInstance lazily creates the single manager,
 * init builds the tracker from a fixed configuration, and track forwards each event to it and logs
 * the event name. init must run before track, because tracker is null until then; calling init
 * again replaces the tracker.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

import adsdk.core.config.config.AdInfo;

public class OneTrackManager {
    public static volatile OneTrackManager instance;
    public OneTrack tracker;

    public static OneTrackManager getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see only a
        // fully constructed instance.
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used here and below, so the tracker is not tied to the
        // caller's Activity or Service.
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration conf = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(Base64DecryptUtils.decrypt(new byte[]{}, 91))
                .setAutoTrackActivityAction(false)
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 146)).build();
        tracker = OneTrack.createInstance(context.getApplicationContext(), conf);
        // Privacy acceptance is set right after the tracker is created; debug mode follows the
        // AdInfo ad data flag, while disable and test mode are forced off.
        tracker.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDebugMode(AdInfo.getAdData().adData);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        MLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 179));
    }

    public void track(String eventName, Map<String, Object> params) {
        tracker.track(eventName, params);
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 203) + eventName);
    }

}
