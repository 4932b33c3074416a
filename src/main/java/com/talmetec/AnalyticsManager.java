/*
 * Fans app lifecycle, page and game events out to a list of AnalyticsBase listeners, whose class
 * names are read from XML asset configs, and mirrors several events to ActivityHelper's
 * keyBehaviorEvent. applicationAttachBaseContext fills the listener list, and every dispatch
 * method loops over that list, so calls made before it reach no listener. init runs its body once
 * per instance, guarded by a flag, and sends start-up events through event. sendToTracker checks
 * on its first call whether ActivityHelper can be obtained and caches the result in initState.
 * Callers get the instance from getInstance, which casts what EmptyHolder's getInstance returns
 * for this class.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.analytics.core.common.util.AdLogger;
import app.analytics.core.common.util.ClassFinder;
import app.analytics.core.common.util.Prefs;
import app.ads.view.video.holder.EmptyHolder;
import app.analytics.core.config.holder.AssetConfig;
import app.analytics.tracking.ActivityHelper;
import app.data.device.AnalyticsBase;

public class AnalyticsManager extends EmptyHolder {
    /**
     * Filled only by registerListener and read by every dispatch loop; nothing removes entries, so
     * a second applicationAttachBaseContext call appends another instance of each configured
     * class.
     */
    private final List<AnalyticsBase> listeners = new ArrayList<AnalyticsBase>();
    /**
     * -1 means not yet checked, 0 means the check failed, and 1 means ActivityHelper is usable;
     * sendToTracker only reads and writes this field.
     */
    private int initState = -1;
    /**
     * Set by init before it does any work, so later or re-entrant init calls skip their body.
     */
    private boolean initialized = false;

    /**
     * Builds the class-name list from config strings returned by ClassFinder.assets for a path
     * resolved through AssetConfig, then registers each name.
     */
    private void loadListeners(Context context) {
        List<String> classNames = new ArrayList<String>();
        try {
            // xml 内容转对象
            List<String> configs = ClassFinder.assets(context,
                    AssetConfig.getInstance().resolve(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
            // A null or empty config list returns before any registration, leaving listeners
            // unchanged.
            if (null == configs || configs.size() == 0) {
                return;
            }

            for (String config : configs) {
                // Each config is parsed from getBytes() in the platform default charset; an IO or
                // parse error leaves the loop, skips later configs, and still registers the names
                // gathered so far.
                Element rootElement = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder()
                        .parse(new ByteArrayInputStream(config.getBytes()))
                        .getDocumentElement();
                if (rootElement != null) {
                    Element element = (Element) rootElement.
                            getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 106)).item(0);
                    // Only the first element with the tag is read, and the contains check drops
                    // repeats, so two configs naming the same class give a single registration.
                    if (element != null && !classNames.contains(element.getTextContent())) {
                        classNames.add(element.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String className : classNames) {
            registerListener(className, context);
        }
    }

    /**
     * Loads the class through this class's loader and keeps it only if it is an AnalyticsBase
     * subtype, creating it with newInstance, which needs an accessible no-arg constructor.
     */
    private void registerListener(String className, Context context) {
        if (className == null) {
            return;
        }

        ClassLoader classLoader = this.getClass().getClassLoader();
        try {
            Class<AnalyticsBase> baseClass = AnalyticsBase.class;
            // 判断
            Class<?> loadClass = classLoader.loadClass(className);
            // A class that is not an AnalyticsBase is skipped without error; a missing class or a
            // failed construction is swallowed by the empty catch, so that name is dropped
            // silently.
            if (baseClass.isAssignableFrom(loadClass)) {
                AnalyticsBase object = (AnalyticsBase) loadClass.newInstance();

                listeners.add(object);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    /**
     * The map may be null and is forwarded as it stands.
     */
    public void sendToTracker(String key, HashMap<String, String> map) {
        // 首次调用时检测打点组件是否可用
        if (initState == -1) {
            // initState is set to 0 before the attempt, so a failure keeps it at 0 and the check
            // is never retried; catching Throwable also covers linkage errors.
            initState = 0;
            try {
                ActivityHelper.getInstance();
                initState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // While initState is 0, tracker events are dropped silently.
        if (initState == 1) {
            ActivityHelper.getInstance().keyBehaviorEvent(key, map);
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onActivityResult(activity, i, i2, intent);
        }
    }

    /**
     * activity 生命周期
     *
     * @param activity
     */
    public void activityOnCreate(Activity activity) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * application生命周期接口
     *
     * @param application
     * @param base
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        // 初始化监听
        loadListeners(application);
        // 分发
        for (AnalyticsBase listener : listeners) {
            // The base parameter is unused: listeners are loaded with application as the context.
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    // 领取物品奖励
    public void bonus(double coin, int channel) {
        for (AnalyticsBase listener : listeners) {
            listener.bonus(coin, channel);
        }
    }

    public void bonus(String item, int num, double coin, int channel) {
        for (AnalyticsBase listener : listeners) {
            listener.bonus(item, num, coin, channel);
        }
    }

    public void buy(String item, int num, double coin) {
        for (AnalyticsBase listener : listeners) {
            listener.buy(item, num, coin);
        }
    }

    /**
     * Values that are null, empty or lack the prefix go to listeners and the tracker with a null
     * map; prefixed values get count parameters and are routed to the map overload.
     */
    public void event(Context context, String value) {
        if (TextUtils.isEmpty(value) || !value.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
            for (AnalyticsBase listener : listeners) {
                listener.event(context, value);
            }

            // 发送打点
            sendToTracker(value, null);

            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        int newNum = AdLogger.getInstance().getCount();
        // The count is capped at 40 for the first entry: a count of 55 stores "40" plus a second
        // fixed entry, while a count of 12 stores "12" under a different key.
        if (newNum > 40) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 121), 40 + "");
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 86));
        } else {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 177), newNum + "");
        }

        // The raw count is always stored uncapped as well, e.g. "55" in the example above.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), newNum + "");

        event(context, value, map);
    }

    public void event(Context context, String key, String value) {
        // A null value falls back to the one-argument overload, so the prefix routing applies.
        if (null == value) {
            event(context, key);
            return;
        }

        for (AnalyticsBase listener : listeners) {
            listener.event(context, key, value);
        }

        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put(key, value);

        // 发送打点
        sendToTracker(key, map);
    }

    public void event(Context context, String key, HashMap<String, String> value) {
        try {
            // Every listener and the tracker each get their own copy, so a listener changing its
            // map does not affect the others; a null value throws from this constructor, is
            // caught, and nothing is dispatched.
            HashMap<String, String> stringHashMap = new HashMap<String, String>(value);
            for (AnalyticsBase listener : listeners) {
                listener.event(context, key, new HashMap<String, String>(stringHashMap));
            }

            // 发送打点
            sendToTracker(key, new HashMap<String, String>(stringHashMap));
        } catch (Throwable e) {
            // A Throwable from one listener also stops the remaining listeners and the tracker
            // call.
            e.printStackTrace();
        }
    }

    public void eventValue(Context context, String key, HashMap<String, String> value, int duration) {
        // Listeners share the caller's map here, and nothing is sent to the tracker.
        for (AnalyticsBase listener : listeners) {
            listener.eventValue(context, key, value, duration);
        }
    }

    /**
     * 游戏失败
     *
     * @param world
     * @param level
     */
    public void failLevel(String world, String level) {
        for (AnalyticsBase listener : listeners) {
            listener.failLevel(world, level);
        }
        // 发送打点
        sendToTracker(HexDecryptUtils.decrypt(new byte[]{}, 62) + world, null);
    }

    /**
     * 完成关卡
     *
     * @param world
     * @param level
     */
    public void finishLevel(String world, String level) {
        for (AnalyticsBase listener : listeners) {
            listener.finishLevel(world, level);
        }
        // 发送打点
        sendToTracker(HexDecryptUtils.decrypt(new byte[]{}, 149) + world, null);
    }

    /**
     * anavytics 统一事件接口集合初始化接口
     *
     * @param context
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsBase listener : listeners) {
                listener.init(context);
            }

            // Reads a counter whose default is 0; when it is 0, stores 1 through Prefs and sends
            // an extra event ahead of the event sent on every first init call.
            int statisticsCount = Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 190), 0);
            if (statisticsCount == 0) {
                Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 21), 1);
                event(context, HexDecryptUtils.decrypt(new byte[]{}, 160)); // 首次打开游戏
            }
            event(context, HexDecryptUtils.decrypt(new byte[]{}, 97));
        }
    }

    /**
     * A non-null params map belongs to the caller and is modified in place with four device
     * values; every listener then gets that same map, and the tracker gets nothing.
     */
    public void limitedEvent(Context context, String value, HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<String, String>();
        String ssid = DeviceInfo.getWifiSsid();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 243), ssid);

        // Numeric device readings become decimal text through string concatenation.
        String musicVolume = DeviceInfo.getMusicVolume() + "";
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), musicVolume);

        String mBatteryValNow = DeviceInfo.getBatteryStatus() + "";
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), mBatteryValNow);

        String mBatteryTemp = DeviceInfo.getBatteryTemperature() + "";
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), mBatteryTemp);

        for (AnalyticsBase listener : listeners) {
            listener.event(context, value, params);
        }
    }

    public void onPageEnd(String pageName) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        // 分发
        for (AnalyticsBase listener : listeners) {
            listener.onPageStart(pageName);
        }
    }

    // 消费数据
    public void pay(double money, double coin, int channel) {
        // Payment calls are dispatch only; neither overload sends anything to the tracker.
        for (AnalyticsBase listener : listeners) {
            listener.pay(money, coin, channel);
        }
    }

    public void pay(double money, String currency, int channel, double amount, int type) {
        for (AnalyticsBase listener : listeners) {
            listener.pay(money, currency, channel, amount, type);
        }
    }

    /**
     * 设置account id
     *
     * @param account
     */
    public void profileSignIn(String account) {
        // Sign-in, sign-off and account calls only reach the listeners.
        for (AnalyticsBase listener : listeners) {
            listener.profileSignIn(account);
        }
    }

    public void profileSignIn(String uID, String account) {
        for (AnalyticsBase listener : listeners) {
            listener.profileSignIn(uID, account);
        }
    }

    public void profileSignOff() {
        for (AnalyticsBase listener : listeners) {
            listener.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsBase listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsBase listener : listeners) {
            listener.setFirstLaunchEvent(context, list);
        }

    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsBase listener : listeners) {
            listener.setOpenGLContext(gl10);
        }
    }

    /**
     * 创建角色
     *
     * @param level
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsBase listener : listeners) {
            listener.setPlayerLevel(level);
        }
        // 发送打点
        sendToTracker(HexDecryptUtils.decrypt(new byte[]{}, 127) + level, null);
    }

    /**
     * 开始游戏
     *
     * @param level
     */
    public void startLevel(String level) {
        for (AnalyticsBase listener : listeners) {
            listener.startLevel(level);
        }
        // 发送打点
        sendToTracker(HexDecryptUtils.decrypt(new byte[]{}, 89) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> parameter) {
        for (AnalyticsBase listener : listeners) {
            // The parameter map is passed to every listener as the same instance, without a copy.
            listener.trackCommonParameter(parameter);
        }
    }

    public void trackCustomParameter(String url) {
        for (AnalyticsBase listener : listeners) {
            listener.trackCustomParameter(url);
        }
    }

    // 使用
    public void use(String item, int num, double coin) {
        for (AnalyticsBase listener : listeners) {
            listener.use(item, num, coin);
        }
    }

}
