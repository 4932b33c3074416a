/*
 * Runs SDK startup in three phases. initWithConfig does synchronous setup on the calling thread,
 * then queues initOnStartup on BackgroundExecutor.POOL. Through TaskExecutor it also queues an
 * idle handler that runs deferredInit once the queue of the thread running that task is idle. Both
 * later phases catch every Throwable, so their failures do not reach the caller. Several steps are
 * gated by integer settings read from SdkContext, so SdkContext.init must run first.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.env.EnvInitializer;
import com.qq.e.comm.plugin.json.JsonHelper;
import com.qq.e.comm.plugin.module.ModuleManager;
import com.qq.e.comm.plugin.preload.init.PreloadInitializer;
import com.qq.e.comm.plugin.request.Request;
import com.qq.e.comm.plugin.request.RequestBuilder;
import com.qq.e.comm.plugin.stats.StatsInitializer;
import com.qq.e.comm.plugin.task.TaskScheduler;

import org.json.JSONObject;

/**
 * SDK 初始化相关操作放到这里
 */
public class SdkInitializer {

    public static void initWithConfig(final Context context, JSONObject config) {
        // Must come first: registerLifecycleCallbacks and both later phases read SdkContext
        // settings, device info or context.
        SdkContext.getInstance().init(context, config);
        ModuleManager.getInstance().init();
        registerLifecycleCallbacks(context);
        ForegroundTracker.getInstance().attach(context);
        PairProvider.init(context);
        // The IMEI is read once here and stored in DeviceIdCache.
        String imei = DeviceIdType.IMEI.getProvider().getValue(context);
        DeviceIdCache.getInstance().setImei(imei);
        EnvInitializer.init();
        CrashHandler.init();

        BackgroundExecutor.POOL.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the calling thread, so initWithConfig returns without waiting for
                    // the core modules.
                    initOnStartup(context);
                } catch (Throwable ignored) {
                    /* Ignored */
                }
            }
        });

        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Added from inside the posted task, so it attaches to that thread's looper.
                // Returning false removes the handler after its first run, so deferredInit runs
                // once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            deferredInit(context);
                        } catch (Throwable ignored) {
                            /* Ignored */
                        }
                        return false;
                    }
                });
            }
        });
    }

    public static void initOnStartup(Context context) {
        initCoreModules(context);
    }

    public static void deferredInit(Context context) {
        initUserAgent(context);
    }

    public static void initUserAgent(Context context) {
        // In modes two or three on API 17 and later, a non-empty WebView user agent is stored and
        // the report is no longer forced. With no such agent, the forced report supplies one.
        boolean shouldReport = ModeUtils.isModeTwoOrThree();
        String ua = null;
        if (shouldReport && Build.VERSION.SDK_INT >= 17) {
            ua = WebSettings.getDefaultUserAgent(context);
        }
        if (!TextUtils.isEmpty(ua)) {
            SdkContext.getInstance().getDeviceInfo().setUserAgent(ua);
            shouldReport = false;
        }
        // For example, mode two on API 16 leaves ua null, so runPendingReport runs with withUA
        // true and ignores the setting.
        runPendingReport(context, shouldReport);
        ApkManager.getInstance().init();
    }

    public static void runPendingReport(Context context, boolean withUA) {
        // withUA forces the request. Otherwise it runs only when the setting equals 1, which is
        // also the value passed as its default.
        boolean shouldRun = withUA || SdkContext.getInstance().getSettings()
                .getInt(HexDecryptUtils.decrypt(new byte[] {}, 122), 1) == 1;
        if (shouldRun) {
            try {
                Request request = new RequestBuilder(context).build();
                if (withUA) {
                    // Copies the request's user agent into device info before execute, but only on
                    // the forced path.
                    SdkContext.getInstance().getDeviceInfo().setUserAgent(request.getUserAgent());
                }
                request.execute();
            } catch (Throwable ignored) {
                /* Ignored */
            }
        }
    }

    public static void initCoreModules(Context context) {
        // Device IDs are refreshed before preload, stats, log reporting and the task scheduler
        // start.
        refreshAllId(context);
        cleanCacheIfSameApp(context);
        PreloadInitializer.init(context);
        JsonHelper.getInstance().init();
        StatsInitializer.init();
        LogReporter.getInstance().start();
        TaskScheduler.getInstance().start();
        AdPluginUtil.checkPackageVisibility(context);
        InstallTimeReporter.reportAllInstallTimes(context);
    }

    /**
     * @see GlobalSetting#isAgreePrivacyStrategy()
     * @see AllIdProvider
     */
    public static void refreshAllId(Context context) {
        // Needs both privacy consent from GlobalSetting and a setting equal to 1, with 1 as the
        // default passed.
        boolean allowed = GlobalSetting.isAgreePrivacyStrategy()
                && SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[] {},
                        180), 1) == 1;
        if (allowed) {
            AllIdProvider allId = (AllIdProvider) DeviceIdType.ALLID.getProvider();
            allId.refresh(context, false);
        }
    }

    public static void cleanCacheIfSameApp(Context context) {
        // The cache cleanup runs only when AppInfoUtil reports that the host matches the SDK
        // package.
        if (AppInfoUtil.isSameAsSdkPackage(context)) {

            CacheCleaner cleaner = new CacheCleaner();

            cleaner.cleanCache();
        }
    }

    public static void registerLifecycleCallbacks(Context context) {
        // Opt-in: the setting defaults to 0, so callbacks are registered only when it is non-zero
        // and the application context is an Application.
        if (context != null && SdkContext.getInstance().getSettings().
                getInt(Base64DecryptUtils.decrypt(new byte[] {}, 74), 0) != 0) {
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            }
        }
    }
}
