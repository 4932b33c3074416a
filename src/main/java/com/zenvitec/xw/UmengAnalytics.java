/*
 * Adapts the AnalyticsBase interface to the Umeng MobclickAgent and UMGameAgent APIs.
 * applicationOnCreate pre-initializes UMConfigure with a channel, and init runs DeviceHelper setup
 * once and sets the inited flag. That flag gates only the resume, pause and destroy callbacks,
 * while the event, profile and game methods forward at once. The three event overloads funnel into
 * the map version, which sanitizes the parameters, may convert one entry to an integer, and sends
 * null for an empty map.
 */
package com.zenvitec.xw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.data.device.AnalyticsBase;
import app.data.device.DeviceHelper;
import app.data.util.EmptyHolder.logs.ActivityCallbacks;
import sdk.ads.core.manager.util.Logger2;

public class UmengAnalytics extends AnalyticsBase {
    private static final String TAG = null;
    /**
     * Set only by init and never cleared.
     */
    private boolean inited = false;

    /**
     * Activity creation, base-context attach, debug mode, activity results and the GL context are
     * accepted but do nothing here.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application context) {
        // The channel comes from ActivityCallbacks.getChannel with the context and a computed
        // string, and is paired with DeviceInfo's channel id.
        String str = HexDecryptUtils.decrypt(new byte[]{}, 117);
        UMConfigure.preInit(context, ActivityCallbacks.getChannel(context, str), DeviceInfo.getChannelId());
    }

    @Override
    public boolean init(Context context) {
        // Repeated init calls skip the DeviceHelper setup but still return true.
        if (!this.inited) {
            DeviceHelper.EmptyHolder.initialize(context);
        }
        this.inited = true;
        return true;
    }

    @Override
    public void setDebugMode(boolean debugMode) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!this.inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    /**
     * Returns device id and MAC in a two-slot array. With a null context, or when a call throws,
     * the slots not yet filled stay null, so callers must check each entry.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];
        if (context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return info;
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void eventValue(Context context, String id, HashMap<String, String> map, int du) {
        MobclickAgent.onEventValue(context, id, map, du);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void event(Context context, String id) {
        // Delegates with a null map and leaves sanitizeParams to handle it.
        event(context, id, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String id, String value) {
        HashMap<String, String> map = new HashMap<>();
        // The event id doubles as the only parameter key: event(ctx, "open", "home") builds
        // {open=home} before sanitizing and sends it under id open.
        map.put(id, value);
        event(context, id, map);
    }

    @Override
    public void event(Context context, String id, HashMap<String, String> map) {
        // A raw HashMap is used because after the conversion below the values may be Integer as
        // well as String.
        HashMap params = DeviceHelper.EmptyHolder.sanitizeParams(map);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                HexDecryptUtils.decrypt(new byte[]{}, 44) + id + Base64DecryptUtils.decrypt(new byte[]{}, 58) + params);
        // For one specific id, when a certain key is present, its value is parsed and stored as an
        // Integer; the keys checked, read, removed and written are each computed separately.
        if (TextUtils.equals(id, HexDecryptUtils.decrypt(new byte[]{}, 90))
                && params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
            try {
                String value = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                params.remove(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                // If parseInt throws, the removal has already happened and no integer entry is
                // added.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 18), Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, id, null);
        } else {
            MobclickAgent.onEventObject(context, id, params);
        }
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String success) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String failed) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double money, double coin, int channel) {
        // Only the channel is translated here; the five-argument overload passes its channel
        // through raw and translates only type.
        UMGameAgent.pay(money, coin, convertPayType(channel));
    }

    @Override
    public void pay(double money, String currency, int channel, double amount, int type) {
        UMGameAgent.pay(money, currency, channel, amount, convertPayType(type));
    }

    @Override
    public void buy(String item, int num, double coin) {
        UMGameAgent.buy(item, num, coin);
    }

    @Override
    public void use(String item, int num, double coin) {
        UMGameAgent.use(item, num, coin);
    }

    @Override
    public void bonus(double coin, int channel) {
        UMGameAgent.bonus(coin, channel);
    }

    @Override
    public void bonus(String item, int num, double coin, int channel) {
        UMGameAgent.bonus(item, num, coin, channel);
    }

    // 将支付渠道编号映射到友盟的取值范围，超出范围时返回默认值
    private static int convertPayType(int status) {
        final int DEFAULT_VALUE = 1;
        int result = DEFAULT_VALUE;

        // Values 1 to 29 shift up by 20, so 5 becomes 25; values 100 to 149 map to 50 to 99, so
        // 120 becomes 70; 0, negatives, 30 to 99 and 150 or more all give 1.
        if (status >= 1 && status <= 29) {
            result = status + 20;
        } else if (status >= 100 && status < 150) {
            result = status - 100 + 50;
        }

        // Every branch yields a value from 1 to 99, so the result always falls in that range.
        return (result > 0 && result < 100) ? result : DEFAULT_VALUE;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

}
