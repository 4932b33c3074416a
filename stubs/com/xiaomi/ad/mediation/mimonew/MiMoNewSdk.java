package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad mediation SDK's entry (an SDK not served by any registry): init
 * succeeds for any app id and fails (code -1) without one; it keeps what it was given.
 */
public final class MiMoNewSdk {
    public static String appId;
    public static String appName;
    public static MIMOAdSdkConfig config;

    private MiMoNewSdk() {
    }

    public static void init(Context context, String id, String name, MIMOAdSdkConfig sdkConfig, IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init " + id + " " + name);
        if (id == null || id.isEmpty()) {
            listener.onFailed(-1);
            return;
        }
        appId = id;
        appName = name;
        config = sdkConfig;
        listener.onSuccess();
    }
}
