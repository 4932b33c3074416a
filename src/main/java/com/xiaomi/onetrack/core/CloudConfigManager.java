/*
 * Fetches per-item remote configuration over HTTP and writes the results into ConfigManager2
 * records, using each record's createTime as its expiry. fetchConfig requests an id only when its
 * stored record is missing or stale, while fetchConfigs requests a list without that check.
 * requestConfigs builds a form of device and app fields plus a JSON array of ids with their stored
 * int values, posts it, and passes the reply to handleResponse. A reply whose code field reads 0
 * marks the requested ids as suppressed for 30 minutes. It then saves each returned item by its
 * mode, and the requested ids the reply left out get placeholder records. The AtomicBoolean
 * requesting lets one request run at a time, and ConfigHandler, bound to the main looper, hands
 * string messages to a background parse task.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    /**
     * Each of these constants is resolved once, during class initialization, by its decrypt call.
     */
    public static final String BASE64_CONSTANT_107 = Base64DecryptUtils.decrypt(new byte[]{}, 107);
    public static final String BASE64_CONSTANT_133 = Base64DecryptUtils.decrypt(new byte[]{}, 133);
    public static final String HEX_CONSTANT_185 = HexDecryptUtils.decrypt(new byte[]{}, 185);
    public static final String HEX_CONSTANT_151 = HexDecryptUtils.decrypt(new byte[]{}, 151);
    public static final String BASE64_CONSTANT_112 = Base64DecryptUtils.decrypt(new byte[]{}, 112);
    public static final String BASE64_CONSTANT_109 = Base64DecryptUtils.decrypt(new byte[]{}, 109);
    public static final String HEX_CONSTANT_239 = HexDecryptUtils.decrypt(new byte[]{}, 239);
    public static final String BASE64_CONSTANT_174 = Base64DecryptUtils.decrypt(new byte[]{}, 174);
    private static final int CODE_SUCCESS = 0;
    private static final String HEX_CONSTANT_138 = HexDecryptUtils.decrypt(new byte[]{}, 138);
    private static final String HEX_CONSTANT_139 = HexDecryptUtils.decrypt(new byte[]{}, 139);
    private static final String BASE64_CONSTANT_81 = Base64DecryptUtils.decrypt(new byte[]{}, 81);
    private static final String HEX_CONSTANT_11 = HexDecryptUtils.decrypt(new byte[]{}, 11);
    private static final String HEX_CONSTANT_10 = HexDecryptUtils.decrypt(new byte[]{}, 10);
    private static final String HEX_CONSTANT_232 = HexDecryptUtils.decrypt(new byte[]{}, 232);
    /**
     * Cap and fallback for item weights; parseWeight and storeItemIds use the same value as the
     * literal 100.
     */
    private static final int MAX_WEIGHT = 100;
    /**
     * Item modes read from each response object: 0 and 1 both go through storeItemWithMode, 2 goes
     * through storeWeightedItem, and any other value is logged and dropped.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_FULL = 1;
    private static final int MODE_PARTIAL = 2;
    private static final String BASE64_CONSTANT_166 = Base64DecryptUtils.decrypt(new byte[]{}, 166);
    private static final String HEX_CONSTANT_35 = HexDecryptUtils.decrypt(new byte[]{}, 35);
    /**
     * 48 hours, which sits just above the longest expiry processConfigArray can write (now plus
     * just under two days), so an expiry written here counts as fresh until it passes.
     */
    private static final long MAX_CACHE_AGE_MS = 172800000;
    /**
     * 30 minutes; markSuppressed adds this to the current time for each id of a successful reply.
     */
    private static final long SUPPRESS_MS = 1800000;
    /**
     * Created here and handed out by getEventAbleMap; no code in this class reads or writes its
     * entries.
     */
    private static ConcurrentHashMap<String, Boolean> enabledMap;
    private static ConfigHandler handler;
    // Guards against concurrent config requests
    private static AtomicBoolean requesting;
    /**
     * Maps an id to the epoch millis until which isFetchDue reports no fetch; written by
     * markSuppressed.
     */
    private static ConcurrentHashMap<String, Long> suppressedUntil;

    static {
        requesting = new AtomicBoolean(false);
        suppressedUntil = new ConcurrentHashMap<>();
        // The handler is bound to the main looper, so handleMessage runs on the main thread and
        // must only post work elsewhere.
        handler = new ConfigHandler(Looper.getMainLooper());
        enabledMap = new ConcurrentHashMap<>();
    }

    public static ConcurrentHashMap<String, Boolean> getEventAbleMap() {
        return enabledMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks only the suppression window, not network state or the stored record.
     */
    public static boolean shouldFetch(String str) {
        return isFetchDue(str);
    }

    /**
     * Returns false when offline, so fetchConfig does nothing without a network; a missing record
     * always counts as stale.
     */
    private static boolean isCacheStale(String str) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 103));
            return false;
        }
        StoredRecord record = ConfigManager2.getInstance().getEntry(str);
        if (record == null) {
            return true;
        }
        // Stale when already expired or when the expiry lies implausibly far ahead
        long j = record.createTime;
        // Example with now = 1,000,000: a createTime of 900,000 has expired, one of 1,000,000 +
        // 172,800,001 lies too far ahead, and any value in between keeps the stored record.
        return j < System.currentTimeMillis() || j - System.currentTimeMillis() > MAX_CACHE_AGE_MS;
    }

    /**
     * Due when no window exists, when it has passed, or when it ends more than 30 minutes ahead.
     * Example: with now = 0, an entry of 1,800,001 is due again, while 1,000 is not.
     */
    private static boolean isFetchDue(String str) {
        Long l = suppressedUntil.get(str);
        return l == null || l - System.currentTimeMillis() < 0 || l - System.currentTimeMillis() > SUPPRESS_MS;
    }

    /**
     * Skips both the stale check and the suppression window and requests every id in the list.
     */
    public static void fetchConfigs(List list) {
        requestConfigs(list);
    }

    /**
     * Wraps the single id in a fresh list, so the later removeAll in expireMissingItems changes
     * only that local list.
     */
    public static void fetchConfig(String str) {
        if (isCacheStale(str)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(str);
            requestConfigs(arrayList);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 211));
        }
    }

    /**
     * Builds one JSON object per id, holding the id and the int ConfigManager2 stores for it; an
     * empty list yields "[]", and an exception stops the loop and returns the elements built so
     * far.
     */
    private static String buildItemsJson(List<String> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            int i = 0;
            while (i < list.size()) {
                JSONObject jSONObject = new JSONObject();
                String str = list.get(i);
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), str);
                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), ConfigManager2.getInstance().getIntValue(str));
                jSONArray.put(jSONObject);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONArray.toString();
    }

    public static void fetchConfigAsync(String str) {
        // SingleIdTask is run by BackgroundExecutor rather than on the calling thread.
        BackgroundExecutor.post(new SingleIdTask(str));
    }

    /**
     * A null or empty reply is ignored without touching suppression or storage.
     */
    public static void handleResponse(String str, List<String> list) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optInt returns 0 when the code field is absent or not numeric, so such a reply is
            // also handled as a success.
            if (jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 7)) == 0) {
                markSuppressed(list);
                // markSuppressed runs first, so if the data object is missing and the chained call
                // throws, the catch only logs it and the ids stay suppressed for 30 minutes.
                processConfigArray(jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 140)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 96)), list);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 55) + e.toString());
        }
    }

    /**
     * Each id gets now plus 30 minutes; a repeated id simply overwrites its earlier entry.
     */
    private static void markSuppressed(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            suppressedUntil.put(list.get(i), Long.valueOf(System.currentTimeMillis() + SUPPRESS_MS));
        }
    }

    private static void requestConfigs(List<String> list) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 166) + list.toString());
        // When this DeviceInfo check reports the feature disabled, no request is made and nothing
        // is stored.
        if (DeviceInfo.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
            return;
        }
        // Only the caller that flips the flag from false to true sends a request; overlapping
        // calls return at once and their ids are neither queued nor retried.
        if (requesting.compareAndSet(false, true)) {
            HashMap hashMap = new HashMap();
            try {
                Context context = AppContext.getContext();
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 34), OaidManager.getInstance().getOaid(context));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), DeviceInfo.getModel());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), DeviceInfo.getDevice());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), DeviceInfo.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 37) : Base64DecryptUtils.decrypt(new byte[]{}, 174));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 9));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), AppContext.getPackageName());
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 10), DeviceInfo.getRegion());
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 143), DeviceUtil.getDeviceId());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), DeviceInfo.getOsVersion());
                // The id list is sent as the JSON array from buildItemsJson, so the reply can be
                // compared against the stored ints.
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), buildItemsJson(list));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), AppContext.getAppVersion());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 186));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 16));
                String url = DeviceInfo2.getInstance().getConfigUrl();
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 182) + url);
                String response = HttpUtil.postForm(url, hashMap, true);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{64, 48, 64, 3, 108, 2, 100, 13, 106, 63, 79, 43, 74, 62, 91, 41}, 1), HexDecryptUtils.decrypt(new byte[]{}, 68) + response);
                // The reply is processed while the flag is still held, so a second request cannot
                // start before parsing and saving have been handed off.
                handleResponse(response, list);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 69) + e.getMessage());
            } finally {
                // Reset in finally so that a thrown exception cannot block every later request.
                requesting.set(false);
            }
        }
    }

    private static void processConfigArray(JSONArray jSONArray, List<String> list) throws JSONException {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        // Expiry falls randomly between one and two days from now
        long currentTimeMillis = System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000);
        // An empty or missing array stores placeholder records for every requested id, so they
        // count as fresh until that expiry.
        if (jSONArray == null || jSONArray.length() <= 0) {
            storeItemIds(list, currentTimeMillis);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            String optString = optJSONObject == null ? "" : optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 15));
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 183) + optString);
            // Objects without an id are skipped and left out of arrayList, so expireMissingItems
            // handles them like ids the server never returned.
            if (!TextUtils.isEmpty(optString)) {
                arrayList.add(optString);
                processConfigItem(optString, optJSONObject, currentTimeMillis);
            }
        }
        // Runs only after every returned item has been handed to processConfigItem.
        expireMissingItems(list, currentTimeMillis, arrayList);
    }

    private static void processConfigItem(String str, JSONObject jSONObject, long j) throws JSONException {
        int optInt;
        // The item's int from the reply; optInt gives 0 when it is absent.
        int optInt2 = jSONObject == null ? 0 : jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 82));
        int intValue = ConfigManager2.getInstance().getIntValue(str);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 138) + intValue + Base64DecryptUtils.decrypt(new byte[]{}, 11) + optInt2);
        // The stored version is current: only refresh the expiry
        if (intValue > 0 && optInt2 <= intValue) {
            storeItemId(jSONObject, j);
            return;
        }
        if (jSONObject != null) {
            optInt = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 148));
        } else {
            // -1 matches no mode, so a null object ends in the log branch; a missing mode field
            // reads as 0 and takes the mode 0 path.
            optInt = -1;
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 214) + optInt);
        if (optInt == 0 || optInt == 1) {
            storeItemWithMode(jSONObject, j, optInt2);
        } else if (optInt == 2) {
            storeWeightedItem(jSONObject, j);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 125));
        }
    }

    /**
     * Saves nothing unless the object has the required key; the stored weight comes from
     * parseWeight and the extras from mergeItemDetails, which can be null after a failure.
     */
    private static void storeWeightedItem(JSONObject jSONObject, long j) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null && jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.payload = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 170));
            String optString = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            storedRecord.eventName = optString;
            storedRecord.sendTime = parseWeight(jSONObject);
            storedRecord.createTime = j;
            storedRecord.extras = mergeItemDetails(optString, jSONObject);
            arrayList.add(storedRecord);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(arrayList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 177));
        }
    }

    /**
     * The record carries only an id and an expiry; its other fields keep their defaults.
     */
    private static void storeItemId(JSONObject jSONObject, long j) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.eventName = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
            storedRecord.createTime = j;
            arrayList.add(storedRecord);
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(arrayList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 10));
        }
    }

    /**
     * The int parameter is not read by this method.
     */
    private static void storeItemWithMode(JSONObject jSONObject, long j, int i) throws JSONException {
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.payload = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 0));
            storedRecord.eventName = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 110));
            storedRecord.sendTime = parseWeight(jSONObject);
            storedRecord.createTime = j;
            // Carry over the array from the stored entry when the response omits it
            if (!jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                StoredRecord entry = ConfigManager2.getInstance().getEntry(storedRecord.eventName);
                if (entry != null && entry.extras != null && entry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 138)) != null) {
                    jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), entry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 71)));
                }
            }
            // The reply object itself, with any array carried over, is assigned as the extras by
            // reference, not copied.
            storedRecord.extras = jSONObject;
            arrayList.add(storedRecord);
        }
        if (!arrayList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(arrayList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
    }

    /**
     * Defaults to 100 when the field is absent or not numeric; out-of-range values also become
     * 100. Example: -5 gives 100, 150 gives 100, 40 stays 40.
     */
    private static int parseWeight(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 178), 100);
            if (optInt < 0 || optInt > 100) {
                return 100;
            }
            return optInt;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 239) + e.getMessage());
            return 100;
        }
    }

    /**
     * Merges the stored entry's array with the reply's array, writes the result back into the
     * reply object and returns it; any exception, including a stored entry whose extras are null,
     * returns null instead.
     */
    private static JSONObject mergeItemDetails(String str, JSONObject jSONObject) {
        try {
            StoredRecord entry = ConfigManager2.getInstance().getEntry(str);
            JSONArray optJSONArray = entry != null ? entry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 242)) : null;
            JSONArray optJSONArray2 = jSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 71));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), mergeJsonArrays(optJSONArray, optJSONArray2));
            return jSONObject;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 129) + e.toString());
            return null;
        }
    }

    /**
     * Changes the first array in place and returns it; when that array is null and an incoming
     * element is kept, a new array is created.
     */
    private static JSONArray mergeJsonArrays(JSONArray jSONArray, JSONArray jSONArray2) {
        JSONArray jSONArray3 = jSONArray;
        int i = 0;
        while (true) {
            try {
                if (jSONArray2 == null || i >= jSONArray2.length()) {
                    break;
                }
                JSONObject optJSONObject = jSONArray2.optJSONObject(i);
                String optString = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                // Drop the existing element with the same key before deciding whether to add the new one
                int i2 = 0;
                while (true) {
                    // Only the first existing element whose key matches is removed.
                    if (jSONArray3 != null && i2 < jSONArray3.length()) {
                        if (TextUtils.equals(optString, jSONArray3.optJSONObject(i2).optString(Base64DecryptUtils.decrypt(new byte[]{}, 183)))) {
                            jSONArray3.remove(i2);
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
                // An incoming element is appended if it lacks the first key, or if it has the
                // second key and its field differs from the fixed string; otherwise it only
                // deletes the old match. Example: existing [a, b] with incoming a' kept gives [b,
                // a'], and with a' not kept gives [b].
                if (!optJSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 210)) || (optJSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 242)) && !TextUtils.equals(optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 5)), HexDecryptUtils.decrypt(new byte[]{}, 197)))) {
                    if (jSONArray3 == null) {
                        jSONArray3 = new JSONArray();
                    }
                    jSONArray3.put(optJSONObject);
                }
                i++;
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 158) + e.toString());
                // A null element in either array throws here, ending the merge with whatever
                // changes were already made.
                return jSONArray3;
            }
        }
        return jSONArray3;
    }

    /**
     * Only the sizes are compared, so when the counts match no placeholders are written, even if
     * the ids differ.
     */
    private static void expireMissingItems(List<String> list, long j, List<String> list2) {
        try {
            if (list.size() != list2.size()) {
                // Example: requested [a, b, c] and returned [a] leaves [b, c] to be saved; the
                // caller's list is changed in place, and an unmodifiable list throws into the
                // catch.
                list.removeAll(list2);
                storeItemIds(list, j);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 131) + e.toString());
        }
    }

    /**
     * Each placeholder record gets weight 100 and the shared expiry; the batch is handed to
     * saveEntriesAsync even when the list is empty.
     */
    private static void storeItemIds(List<String> list, long j) {
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                StoredRecord storedRecord = new StoredRecord();
                storedRecord.eventName = list.get(i);
                storedRecord.sendTime = 100L;
                storedRecord.createTime = j;
                arrayList.add(storedRecord);
            }
            ConfigManager2.getInstance().saveEntriesAsync(arrayList);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 18) + e.toString());
        }
    }

    public static void processResponseAsync(JSONObject jSONObject) {
        // The JSON object is wrapped in an EventSendTask and posted to BackgroundExecutor.
        BackgroundExecutor.post(new EventSendTask(jSONObject));
    }

    public static class ConfigHandler extends Handler {
        /**
         * The constructor is private, so the static instance created in this class is the only
         * one.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 103) + message.what);
            // Only what == 0 is handled; other codes are logged and ignored.
            if (message.what == 0) {
                if (message.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException here, which the catch logs
                        // without posting any task.
                        String str = (String) message.obj;
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 46) + str);
                        // ResponseParseTask gets this handler and the string, so parsing runs on
                        // BackgroundExecutor rather than the main thread.
                        BackgroundExecutor.post(new ResponseParseTask(this, str));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 8) + e.getMessage());
                    }
                } else {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 128));
                }
            }
        }
    }
}
