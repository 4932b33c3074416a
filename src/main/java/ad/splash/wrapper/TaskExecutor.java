/*
 * Wraps a one-time start of the MiMo mediation SDK behind a lazily created shared instance.
 * initSdk derives staging and debug flags from the package name and the stored launch count, and
 * logs a value read from a tracking action's content. It then calls MiMoNewSdk.init with the app
 * label from readAppName. The listener's first result sets sdkReady and hands the caller's
 * callback to MainHandler, and later initSdk calls return at once while sdkReady stays true.
 */
package ad.splash.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import ad.sdk.core.app.context.ApplicationHolder;
import app.sdk.core.common.util.Logger2;
import app.ads.view.video.util.MainHandler;

public class TaskExecutor {
    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    public static TaskExecutor instance;
    /**
     * Decoded once in the constructor and used only as a prefix for log messages.
     */
    public String appName;
    /**
     * Set true by a listener's first success and false by its first failure; while true, initSdk
     * skips the SDK start.
     */
    public boolean sdkReady;

    /** 初始化回调 */
    public interface InitCallback {
        void onSuccess();         // 初始化流程结束后回调（成功或失败都会调用）
    }

    public TaskExecutor() {
        this.appName = Base64DecryptUtils.decrypt(new byte[]{}, 42);
        this.sdkReady = false;
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /** 初始化 SDK */
    public void initSdk(String appId, final InitCallback callback) {
        // When already initialized, the callback runs synchronously here, unlike the posted
        // callback on the normal path.
        if (sdkReady) {
            if (callback != null) callback.onSuccess();
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 184), appName + Base64DecryptUtils.decrypt(new byte[]{}, 93));
            return;
        }

        final boolean staging = TextUtils.equals(ApplicationHolder.getHolder().getApplication().getPackageName(), HexDecryptUtils.decrypt(new byte[]{}, 238));
        final String name = readAppName();
        // Debug logging is on only when the stored launch count is exactly 1; a count of 2 gives
        // false.
        boolean enableLog = DeviceInfo.getStoredLaunchCount() == 1 ? true : false;

        String jsCfg = null;
        // Any exception while building the action or reading its content leaves jsCfg null.
        // optString returns an empty string for a missing key, so a built action always leads to
        // logging.
        try {
            final BaseAction action = new BaseAction.Builder(ApplicationHolder.getHolder().getApplication())
                    .action(HexDecryptUtils.decrypt(new byte[]{}, 149))
                    .tagId("")
                    .triggerId("")
                    .build();
            final JSONObject jsObj = action.mContent;
            jsCfg = jsObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 222));
        } catch (Exception ignored) {
        }
        // 仅在成功读取配置时记录日志
        if (jsCfg != null) {
            final String tag = HexDecryptUtils.decrypt(new byte[]{}, 77);
            try {
                final String val = appName + HexDecryptUtils.decrypt(new byte[]{}, 45) + jsCfg;
                Logger2.d(tag, val);
            } catch (Exception ignored) {
            }
        }
        // MIMO sdk config 构建过程
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(enableLog)
                .setStaging(staging)
                .build();

        MiMoNewSdk.init(ApplicationHolder.getHolder().getApplication(), appId, name, config, new IMediationConfigInitListener() {
            public int pendingCount; // per start: a retry or a second start answers its own callback too

            @Override
            public void onSuccess() {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 150), appName + Base64DecryptUtils.decrypt(new byte[]{}, 28));
                // Only the first result from this listener counts. If onSuccess arrives and then
                // onFailed, sdkReady stays true and the callback fires once; later results are
                // only logged.
                if (pendingCount == 0) {
                    pendingCount++;
                    sdkReady = true;
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 182), appName + HexDecryptUtils.decrypt(new byte[]{}, 165) + code);
                if (pendingCount == 0) {
                    pendingCount++;
                    // A failure leaves sdkReady false, so a later initSdk call starts the SDK
                    // again.
                    sdkReady = false;
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /** 读取应用名称 */
    public String readAppName() {
        try {
            Context ctx = ApplicationHolder.getHolder().getApplication();
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 0);
            // Returns the visible application label. A NameNotFoundException yields an empty
            // string, which initSdk still passes to the SDK.
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 检查 SDK 是否就绪 */
    public boolean isSdkReady() {
        return sdkReady;
    }
}
