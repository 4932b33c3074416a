/*
 * Declares the hooks an analytics channel adapter answers: application and activity lifecycle,
 * custom and timed events, page start and end, sign-in and sign-off, game levels, and
 * virtual-currency payments, purchases, use and rewards. Each concrete adapter must implement
 * every abstract method, even with an empty body. The three methods at the end have empty
 * defaults, so an adapter overrides them only when its channel takes an account id or extra
 * parameters.
 */
package app.data.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 统计渠道适配器基类：AnalyticsManager 按 assets 配置反射创建子类，并把生命周期与事件分发给每个子类
 */
public abstract class AnalyticsBase {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debugMode);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String id);

    public abstract void event(Context context, String id, String value);

    public abstract void event(Context context, String id, HashMap<String, String> map);

    public abstract void eventValue(Context context, String id, HashMap<String, String> map, int du);

    public abstract void setFirstLaunchEvent(Context context, List<String> list);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String success);

    public abstract void failLevel(String level, String failed);

    /**
     * Two pay overloads: this one takes money, coin and a channel code; the next adds a currency
     * name, an amount and a type code.
     */
    public abstract void pay(double money, double coin, int channel);

    public abstract void pay(double money, String currency, int channel, double amount, int type);

    public abstract void buy(String item, int num, double coin);

    public abstract void use(String item, int num, double coin);

    public abstract void bonus(double coin, int channel);

    /**
     * Item variant of bonus: an item name and count alongside the coin value and channel code.
     */
    public abstract void bonus(String item, int num, double coin, int channel);

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * Empty by default; on an adapter that does not override it, the call has no effect.
     */
    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> parameter) {
    }

    public void trackCustomParameter(String url) {
    }
}
