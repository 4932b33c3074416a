/*
 * Builds ad analytics actions and sends them through the Analytics tracker chosen by trackerId.
 * createAction makes the action, and addCommonParams adds the app-wide fields. It then adds the
 * optional AdTask fields, the event name and an optional package name. track hands the finished
 * action to the tracker. The constructor must run first, since both steps rely on appContext and
 * analytics.
 */
package ReportIds.net.download.task.ad.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import ReportIds.net.download.task.ad.utils.app.AppHelper;
import ReportIds.net.download.task.ad.utils.env.SystemEnvironment;

/**
 * 统计事件上报工具类
 */
public class AdRequest {

    /**
     * Holds the application context rather than the passed one, so a long-lived instance does not
     * keep an Activity alive.
     */
    public Context appContext;
    public Analytics analytics;
    public String trackerId;

    /**
     * Read by createAction callers such as TaskExecutor; when null or empty, the action is built
     * from the event name alone.
     */
    public String actionName;

    public AdRequest(Context context, String trackerId) {
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    /**
     * The parameter keys come from decrypt calls and the values are read from appContext. The
     * timestamp is taken on every call, so each action carries the time it was built.
     */
    public void addCommonParams(Action action) {
        String packageName = appContext.getPackageName();
        String appId = AppHelper.getAppId(appContext);
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 228), appId)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 19), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 245), SystemEnvironment
                        .getVersionCode(appContext))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 64), SystemEnvironment.getChannel
                        (appContext))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 130), System.currentTimeMillis());
    }

    public void track(AdAction event) {
        // Sends the action through the tracker for trackerId, under a fixed key returned by a
        // decrypt call.
        analytics.getTracker(trackerId).track(Base64DecryptUtils.decrypt(new byte[]{}, 220), event);
    }

    /**
     * 创建事件
     */
    public AdAction createAction(String actionName, AdEvent event, AdTask task, String packageName) {
        AdAction action = null;
        // TextUtils.isEmpty treats null and "" alike, so both select the single-argument
        // newAdAction.
        if (TextUtils.isEmpty(actionName)) {
            action = Actions.newAdAction(event.name());
        } else {
            action = Actions.newAdAction(actionName, event.name());
        }

        addCommonParams(action);

        // A null task skips all six task fields, which is what TaskExecutor passes.
        if (task != null) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 102), task.adData);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 117), task.enabled);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 134), task.adType);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 15), task.adModel);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 49), task.adSlot);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 133), task.adSource);
        }
        // The event name is always added as a parameter, even though it also names the action.
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 225), event.name());
        // The package name is attached only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(packageName)) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 227), packageName);
        }
        return action;
    }
}
