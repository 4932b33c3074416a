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

    public Context appContext;
    public Analytics analytics;
    public String trackerId;

    public String actionName;

    public AdRequest(Context context, String trackerId) {
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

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
        analytics.getTracker(trackerId).track(Base64DecryptUtils.decrypt(new byte[]{}, 220), event);
    }

    /**
     * 创建事件
     */
    public AdAction createAction(String actionName, AdEvent event, AdTask task, String packageName) {
        AdAction ae = null;
        if (TextUtils.isEmpty(actionName)) {
            ae = Actions.newAdAction(event.name());
        } else {
            ae = Actions.newAdAction(actionName, event.name());
        }

        addCommonParams(ae);

        if (task != null) {
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 102), task.adData);
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 117), task.enabled);
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 134), task.adType);
            ae.addParam(HexDecryptUtils.decrypt(new byte[]{}, 15), task.adModel);
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 49), task.adSlot);
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 133), task.adSource);
        }
        ae.addParam(HexDecryptUtils.decrypt(new byte[]{}, 225), event.name());
        if (!TextUtils.isEmpty(packageName)) {
            ae.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 227), packageName);
        }
        return ae;
    }
}
