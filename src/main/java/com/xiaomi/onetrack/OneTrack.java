/*
 * Tracking entry point. createInstance sets up the shared app context, event store, broadcast
 * receivers and config fetch, and may install a crash handler. It then uploads the log files
 * through this instance. track and upload both build an event JSON with EventData, and save queues
 * that JSON in the event store under a random id. Static setters switch global flags in DeviceInfo
 * and Logger2, so they affect every instance.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.LogFileStore;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.context.ReceiverRegistrar;
import com.xiaomi.onetrack.core.CloudConfigManager;
import com.xiaomi.onetrack.core.ConfigManager;
import com.xiaomi.onetrack.event2.TrackEvent;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * 埋点入口：按配置建实例，组装事件并存入本地事件库，之后由上传队列发出。
 * 日志文件中的记录经 upload 回调作为事件上报。
 */
public class OneTrack implements UploadCallback {
    private static final String TAG = "OneTrack";
    /** 日志文件记录上报时的事件名与内容字段 */
    private static final String LOG_EVENT = "onetrack_log";
    private static final String LOG_KEY = "log";

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        /**
         * getType() gives "app" for APP and "sdk" for SDK.
         */
        APP("app"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private final Configuration configuration;
    /**
     * One session per instance, shared by every event it builds.
     */
    private final SessionInfo sessionInfo = new SessionInfo();

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        // The context is set up with no app id, so this can run before createInstance.
        AppContext.init(context, null);
        DeviceInfo.networkAccessEnabled = enable;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        // AppContext must be set up first, because the store and receivers below read its context.
        AppContext.init(context, configuration.getAppId());
        OneTrack tracker = new OneTrack(configuration);
        EventStore.init(AppContext.getContext());
        ReceiverRegistrar.init(AppContext.getContext());
        ConfigManager.startConfigFetch();
        if (configuration.isExceptionCatcherEnable()) {
            // Installed before the log upload, so a crash after this point is logged too.
            tracker.catchExceptions();
        }
        // This instance is the callback, so each pending log record comes back through upload
        // below.
        LogFileStore.upload(tracker);
        return tracker;
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugMode = debug;
    }

    public static void setDisable(boolean disable) {
        DeviceInfo.disabled = disable;
    }

    public static void setTestMode(boolean test) {
        // One switch turns all three logger flags on or off together.
        Logger2.ENABLED = test;
        Logger2.debugEnabled = test;
        Logger2.isDebug = test;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        DeviceInfo.privacyPolicyAccepted = accepted;
    }

    public void track(String eventName, Map<String, Object> params) {
        // When tracking is disabled, the event is dropped before any JSON is built.
        if (DeviceInfo.isDisabled(TAG)) {
            return;
        }
        try {
            JSONObject extra = EventData.buildEventJson(eventName, configuration, null, sessionInfo, false, false);
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // Values go through JSONObject.wrap, and a key that is already in the base
                    // JSON is overwritten by the caller's value.
                    extra.put(param.getKey(), JSONObject.wrap(param.getValue()));
                }
            }
            // The event is stored before the cloud-config check, so that check never delays
            // saving.
            save(eventName, configuration.getPluginId(), extra);
            if (CloudConfigManager.shouldFetch(eventName)) {
                CloudConfigManager.fetchConfigAsync(eventName);
            }
        } catch (JSONException e) {
            // A JSON error drops this event and only logs it.
            Logger2.error(TAG, "track " + eventName, e);
        }
    }

    /** 日志文件中的一条记录：作为该插件的事件上报 */
    @Override
    public void upload(String pluginId, String data) {
        try {
            // Unlike track, the plugin id comes from the log record, not from the configuration.
            JSONObject extra = EventData.buildEventJson(LOG_EVENT, configuration, null, pluginId, sessionInfo, false, false);
            extra.put(LOG_KEY, data);
            save(LOG_EVENT, pluginId, extra);
        } catch (JSONException e) {
            Logger2.error(TAG, "upload log", e);
        }
    }

    private void save(String eventName, String pluginId, JSONObject extra) {
        // Each event gets a fresh random UUID, so two identical calls give two stored rows.
        EventStore.getInstance().insertAsync(new TrackEvent(eventName, UUID.randomUUID().toString(), pluginId, extra.toString()));
    }

    /** 未捕获的异常写入日志文件，随后交给原来的处理器 */
    private void catchExceptions() {
        // The previous handler is captured before replacing it, so it can still run afterwards.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // The stack trace is written first, so it is recorded before the previous handler
                // possibly ends the process.
                LogFileStore.log(configuration.getPluginId(), Log.getStackTraceString(e));
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
