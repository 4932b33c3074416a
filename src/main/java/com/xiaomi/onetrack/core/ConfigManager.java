/*
 * Fetches a cloud configuration over HTTP, keeps it in Prefs, and parses an interval map out of
 * it. refreshConfig sends a request only when isConfigExpired judges the stored copy stale, while
 * forceRefresh always requests, and startConfigFetch posts a ConfigFetchTask to the background
 * executor. requestConfigFromServer posts device fields as a form and gives the reply to
 * saveConfig, which stores the config body and sets the next refresh 24 to 48 hours ahead.
 * getIntervalMap parses the stored config once into a static concurrent cache and falls back to a
 * fixed default map when it finds no valid pair.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /** 刷新时间允许超前的最大时长 */
    private static final long expireMillis;
    /**
     * Filled by getIntervalMap and then returned directly to its callers; nothing here clears it,
     * so a config saved later does not change intervals already cached.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache;
    private static final String textPrivate = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    public static final String textShared = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private static final String textExtra = HexDecryptUtils.decrypt(new byte[]{}, 251);
    private static final String textAux = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    private static final String textSpare = Base64DecryptUtils.decrypt(new byte[]{}, 178);
    static {
        // 48 hours in milliseconds, the top of the 24 to 48 hour window that saveConfig picks, so
        // a stored next-update time further ahead than this is more than a normal save schedules.
        expireMillis = 172800000L;
        intervalCache = new ConcurrentHashMap<>();
    }

    /** 异步执行配置拉取任务 */
    public static void startConfigFetch() {
        BackgroundExecutor.post(new ConfigFetchTask());
    }

    /** 刷新配置数据 */
    public static void refreshConfig() {
        // When offline, isConfigExpired returns false, so this only logs and sends no request.
        if (isConfigExpired()) {
            requestConfigFromServer();
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 150));
        }
    }

    /**
     * @return 间隔映射，解析结果为空时返回默认映射
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            // Once any valid pair is cached, later calls return the cache without reading Prefs
            // again.
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String config = Prefs.getCloudConfig();
            if (!TextUtils.isEmpty(config)) {
                JSONObject jSONObject = new JSONObject(config);
                JSONArray jSONArray = jSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 238));
                // optJSONArray gives null when the key is absent; the resulting exception is
                // caught below, and the call ends with the default map.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    int optInt = jSONObject2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    int optInt2 = jSONObject2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 3));
                    // Pairs with a zero or negative key or value are dropped, and so are missing
                    // fields, because optInt returns 0 for them.
                    if (optInt > 0 && optInt2 > 0) {
                        intervalCache.put(optInt, optInt2);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 186) + e.toString());
        }
        // Pairs parsed before an exception stay cached and are returned; only an empty cache falls
        // back to a newly built default map.
        return intervalCache.isEmpty() ? getDefaultIntervalMap() : intervalCache;
    }

    /** 强制请求服务器配置 */
    public static void forceRefresh() {
        // Skips both the network check and the expiry check that refreshConfig makes.
        requestConfigFromServer();
    }

    /**
     * 是否需要请求服务器刷新本地的配置
     * @return true-当前的配置已过期或者为空
     */
    private static boolean isConfigExpired() {
        boolean inService = NetworkUtils.isNetworkConnected();
        if (!inService) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 252));
            // Returning false while offline keeps refreshConfig from sending a request that would
            // fail.
            return false;
        } else if (TextUtils.isEmpty(Prefs.getCloudConfig())) {
            return true;
        } else {
            // Example: with the stored time at now+30h neither test holds and the config is kept;
            // at now−1ms, or at now+49h, a refresh is due.
            long tilt = Prefs.getNextUpdateTime();
            // 已到刷新时间
            return (tilt < System.currentTimeMillis()
                    // 或刷新时间超前过多
                    || tilt - System.currentTimeMillis() > expireMillis);
        }
    }

    private static void requestConfigFromServer() {
        // Returns without a request when DeviceInfo reports this restriction, so nothing is saved
        // and the next-update time stays as it is.
        if (DeviceInfo.isRestricted(HexDecryptUtils.decrypt(new byte[]{}, 25))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            String oaid = OaidManager.getInstance().getOaid(context);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), oaid);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 121), DeviceInfo.getModel());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), DeviceInfo.getDevice());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 136), DeviceInfo.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 69) : HexDecryptUtils.decrypt(new byte[]{}, 43));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 115));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 12), AppContext.getAppId());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 220), DeviceInfo.getOsVersion());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), DeviceUtil.getDeviceId());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), DeviceInfo.getRegion());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 59));
            String URL = DeviceInfo2.getInstance().getConfigUrl();
            // An IOException from here skips saveConfig and leaves the stored config and
            // next-update time unchanged, so the next refreshConfig tries again.
            String response = HttpUtil.postForm(URL,hashMap,true);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 70) + URL + HexDecryptUtils.decrypt(new byte[]{}, 154) + response);
            saveConfig(response);
        } catch (IOException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 246) + e.toString());
        }
    }

    /**
     * Fallback used when no valid pair is cached; a new map is built on each call, so a caller
     * that changes it does not affect later calls.
     */
    private static HashMap<Integer, Integer> getDefaultIntervalMap() {
        HashMap<Integer, Integer> hashMap = new HashMap();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    /** 保存配置数据 */
    private static void saveConfig(String str) {
        // An empty reply stores nothing and leaves the next-update time unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optInt returns 0 for a missing field, so a reply without this field is handled as if
            // it held 0.
            if (jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 33)) == 0) {
                String optString = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 201));
                JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                // Without this object the stored config and version keep their old values, but the
                // next-update time below is still reset.
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                    if (optJSONObject2 != null) {
                        DeviceInfo2.getInstance().updateConfig(optJSONObject2);
                    }
                    // This string is what isConfigExpired checks for emptiness and what
                    // getIntervalMap parses.
                    Prefs.setCloudConfig(optJSONObject.toString());
                    Prefs.setConfigVersion(optString);
                }
                // Now plus 24h plus a random 0 to 86,399,999 ms, so the next refresh is due
                // between 24h and just under 48h from now; the sum is computed as a long because
                // currentTimeMillis is long.
                Prefs.setNextUpdateTime(((System.currentTimeMillis() + 86400000) + new Random().nextInt(86400000)));
            }
        } catch (JSONException e) {
            // Malformed JSON stores nothing, and the next-update time stays as it was.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 28) + e.toString());
        }
    }
}
