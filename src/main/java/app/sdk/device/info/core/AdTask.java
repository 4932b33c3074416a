/*
 * Acts as a shared front end for event reporting. init stores the context and sets up and starts
 * the helper modules in a fixed order. report passes each event through gating, field filling,
 * recording, storage and batch flushing. The activity start and stop callbacks time how long IBase
 * activities are shown, using pageStartTime, and pass the elapsed milliseconds to
 * TaskExecutor.addDuration. Most other methods forward straight to EmptyHolder, Prefs or
 * StateHandler, and every timestamp comes from ChildViewCloseListener.getStore().getCurrentDate().
 */
package app.sdk.device.info.core;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.sdk.core.common.util.Logger2;
import app.sdk.core.common.util.Prefs;
import app.sdk.core.common.util.ChildViewCloseListener;

public class AdTask {
    /**
     * Created lazily by getInstance on its first call.
     */
    public static AdTask instance;
    public Context ctx;
    /**
     * Zero means no page is being timed. It is set on an IBase start or by initTimes, and cleared
     * by onActivityStopped.
     */
    public long pageStartTime = 0L;
    public long lastPauseTime = 0L;


    /**
     * Returns the shared instance, creating it the first time.
     */
    public static AdTask getInstance() {
        if (instance == null) {
            instance = new AdTask();
        }
        return instance;
    }

    /**
     * 初始第一次进入APP的时间
     */
    public void initFirstTime() {
        // Stores the current time only while the stored value is still 0, so later calls keep the
        // first recorded time.
        if (Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 25), 0) == 0) {
            Prefs.putLong(HexDecryptUtils.decrypt(new byte[]{}, 130), ChildViewCloseListener.getStore().getCurrentDate().getTime());
        }
    }

    public void onActivityStarted(Activity activity) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 92) + activity.getLocalClassName());
        // Timing starts only when none is in progress, so a second IBase start before a stop keeps
        // the earlier start time.
        if (activity instanceof IBase && pageStartTime == 0) {
            pageStartTime = ChildViewCloseListener.getStore().getCurrentDate().getTime();
        }
    }


    public void onPause() {
        app.sdk.device.info.engine.EmptyHolder.getInstance().onPause();
    }

    /**
     * 上报一次event
     *
     * @param event     事件名描述
     * @param anyObject 额外的定义值或参数
     */
    public void reportEvent(String event, HashMap<String, String> anyObject) {
        app.sdk.device.info.engine.EmptyHolder.getInstance().reportEvent(event, anyObject);
    }

    public void sendData(Map<String, Object> anyObject) {
        app.sdk.device.info.engine.EmptyHolder.getInstance().sendData(anyObject);
    }

    public void initTimes() {
        // The pause time is refreshed on every call, but the page start time is set only when no
        // timing is running.
        lastPauseTime = ChildViewCloseListener.getStore().getCurrentDate().getTime();
        if (pageStartTime == 0) {
            pageStartTime = ChildViewCloseListener.getStore().getCurrentDate().getTime();
        }
    }

    /**
     * 上报一次事件详情
     * 参数 event 事件 params 需要加入上报信息
     */
    public synchronized void report(final String event, Map<String, Object> anyObject) {
        try {
            // A true result means the event was dropped or cached for later, and nothing else in
            // report happens for it.
            if (checkAndHandle(event, anyObject)) return;
            // A null map is replaced so the puts below work. A map the caller supplies is changed
            // in place.
            if (anyObject == null) anyObject = new HashMap<>();
            // For these two event names, extra parameters are merged in before fillData, so
            // fillData's fields replace any entries with the same keys.
            if (HexDecryptUtils.decrypt(new byte[]{}, 163).equals(event) || HexDecryptUtils.decrypt(new byte[]{}, 207).equals(event)) {
                anyObject.putAll(app.sdk.device.info.engine.EmptyHolder.getInstance().getExtraParams(event, 0));
            }
            fillData(event, anyObject);
            // The event is recorded with TaskExecutor even if isBlocked then stops it from being
            // saved.
            TaskExecutor.getInstance().record(event, anyObject);

            if (!isBlocked(event, anyObject)) {
                app.sdk.device.info.app.EventStore.getInstance().save(event, new JSONObject(anyObject).toString());
            }
            // 缓存的事件达到30条时统一发出
            if (app.sdk.device.info.app.EventStore.getInstance().getCount() >= 30) {
                app.sdk.device.info.app.EventStore.getInstance().flush();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化各模块
     *
     * @param ctx 进程context
     */
    public void init(Context ctx) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 195));

        this.ctx = ctx;

        // Config is set first, then modules are initialised, started and loaded in this order. An
        // exception stops the remaining steps, but ctx is already stored.
        try {
            app.sdk.device.info.engine.EmptyHolder.getInstance().setConfig(HexDecryptUtils.decrypt(new byte[]{}, 37), 0);
            ActivityHelper.getInstance().init();
            ChildViewCloseListener.getStore().init();
            app.sdk.device.info.app.EventStore.getInstance().init(ctx);
            app.sdk.device.info.InfoManager.getInstance().init();
            TaskExecutor.getInstance().init();
            StateHandler.getInstance().start();
            app.sdk.device.info.engine.EmptyHolder.getInstance().start();
            app.sdk.device.info.engine.EmptyHolder.getInstance().load();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 176) + e);
        }
    }

    public final boolean isBlocked(String event, Map<String, Object> anyObject) {
        // A blocked event is handed to EmptyHolder.onBlocked so it can be dealt with there instead
        // of being saved.
        if (ActivityHelper.getInstance().isBlocked(event)) {
            app.sdk.device.info.engine.EmptyHolder.getInstance().onBlocked(event, anyObject);
            return true;
        }
        return false;
    }

    /**
     * 主动上报报错信息
     * errorCode, errorClass, errorMsg为错误的错误码，类信息，错误信息。
     */
    public void reportWithCode(int errorCode, String errorClass, String errorMsg) {
        // Builds the error fields through TaskExecutor and reports them under one fixed event
        // name, passing through the same gating as any other event.
        final HashMap<String, Object> report = TaskExecutor.getInstance().buildError(errorCode, errorClass, errorMsg);
        report(HexDecryptUtils.decrypt(new byte[]{}, 142), report);
    }

    public void saveToken(String deviceToken) {
        Prefs.putString(HexDecryptUtils.decrypt(new byte[]{}, 64), deviceToken);
    }

    public boolean checkAndHandle(String event, Map<String, Object> anyObject) {
        // A state of 0 drops every event before any other check.
        if (app.sdk.device.info.engine.EmptyHolder.getInstance().getState() == 0) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 206));
            return true;
        }
        // When the stored id equals a fixed value, only events that ActivityHelper.isAllowed
        // accepts get through. An absent id reads as an empty string.
        String oriDeviceId = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 171), "");
        if (HexDecryptUtils.decrypt(new byte[]{}, 147).equals(oriDeviceId) &&
                !ActivityHelper.getInstance().isAllowed(event)) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 41), event + Base64DecryptUtils.decrypt(new byte[]{}, 213) + oriDeviceId + Base64DecryptUtils.decrypt(new byte[]{}, 56));
            return true;
        }

        // -1 means the event is not cached. Any other value is passed to cache, and the event
        // skips the rest of report.
        final int needTimes = ActivityHelper.getInstance().getCacheIndex(event);
        if (needTimes != -1) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 77) + event + Base64DecryptUtils.decrypt(new byte[]{}, 88) + anyObject);
            ActivityHelper.getInstance().cache(needTimes, event, anyObject);
            return true;
        }
        return false;
    }

    public void onActivityStopped(Activity activity) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 206) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 126) + pageStartTime);
            // Synchronized on this, like report, so reading and clearing pageStartTime cannot
            // interleave with another stop. For example, a start at 10000 and a stop at 12500 add
            // 2500.
            synchronized (this) {
                int lasted = 0;
                if (pageStartTime > 0) {
                    // The difference is narrowed to int. A result of zero or less, including the
                    // case where no start was recorded, adds nothing.
                    lasted = (int) (ChildViewCloseListener.getStore().getCurrentDate().getTime() - pageStartTime);
                    pageStartTime = 0;
                }

                if (lasted > 0) {
                    TaskExecutor.getInstance().addDuration(lasted);
                }
            }
            // Stored events are flushed on every IBase stop, whether or not a duration was added.
            app.sdk.device.info.app.EventStore.getInstance().flush();
        }
    }

    /**
     * 获取app的状态
     */
    public String getStatus() {
        long firstStartTime = Prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 189), 0);
        // 86400000 ms is 24 hours. For example, a first start at 0 and a current time of 90000000
        // returns the first string. With no stored time, firstStartTime is 0, so this branch is
        // taken.
        if (ChildViewCloseListener.getStore().getCurrentDate().getTime() - firstStartTime >= 86400000L) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 40);
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 226);
        }
    }

    public void setUrl(final String url) {
        app.sdk.device.info.engine.EmptyHolder.getInstance().setUrl(url);
    }

    public void fillData(String event, Map<String, Object> anyObject) {
        // Each put replaces any caller entry with the same key. Every call adds a new random UUID,
        // two config values that default to 1, and the active flag as 1 or 0.
        anyObject.put(HexDecryptUtils.decrypt(new byte[]{}, 194), event);
        anyObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), ChildViewCloseListener.getStore().getCurrentDate().getTime());
        anyObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), UUID.randomUUID().toString());
        anyObject.put(HexDecryptUtils.decrypt(new byte[]{}, 66), app.sdk.device.info.engine.EmptyHolder.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 218), 1));
        anyObject.put(HexDecryptUtils.decrypt(new byte[]{}, 159), app.sdk.device.info.engine.EmptyHolder.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 229), 1));
        anyObject.put(HexDecryptUtils.decrypt(new byte[]{}, 145), ChildViewCloseListener.getStore().active ? 1 : 0);
        anyObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 94), ""));
        anyObject.put(HexDecryptUtils.decrypt(new byte[]{}, 242), ChildViewCloseListener.getStore().getInfo());

        // extraData is merged last, so its entries replace any standard field that has the same
        // key.
        final HashMap extraData = app.sdk.device.info.engine.EmptyHolder.getInstance().extraData;
        if (extraData != null && extraData.size() > 0) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 114) + extraData);
            anyObject.putAll(extraData);
        }
    }

    public void reset() {
        // Delegates to StateHandler. No field of this object is cleared.
        StateHandler.getInstance().reset();
    }
}
