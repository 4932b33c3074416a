/*
 * Walks an array of entries in a JSON object. For each named entry whose number is greater than
 * the value ConfigManager2 holds for that name, it sends a message to CloudConfigManager's handler
 * after a random delay of up to 30 minutes. It also requires CloudConfigManager.shouldFetch to
 * allow the name and skips names already flagged in the shared flag map. The handler gets what = 0
 * and the name as obj.
 */
package com.xiaomi.onetrack.core;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 遍历配置中的条目，满足条件时延迟发送消息
 */
public final class EventSendTask implements Runnable {
    /** 配置JSON对象 */
    public final JSONObject eventJson;

    /** 构造方法 */
    public EventSendTask(JSONObject jSONObject) {
        eventJson = jSONObject;
    }

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 75));
        JSONArray optJSONArray = eventJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 191));
        // An absent array makes the run a no-op after the first log line.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // A null entry becomes an empty name and is skipped below.
                String optString = optJSONObject == null ? "" : optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 25));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 186) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    // A missing field gives 0, which fails the greater-than-zero test below.
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 127));
                    int intValue = ConfigManager2.getInstance().getIntValue(optString);
                    boolean shouldFetch = CloudConfigManager.shouldFetch(optString);
                    // 是否已标记
                    boolean z2 = false;
                    // A name counts as flagged only when it is present with the value true; a
                    // stored false is treated as unflagged.
                    if (CloudConfigManager.getEventAbleMap().containsKey(optString) &&
                            CloudConfigManager.getEventAbleMap().get(optString).booleanValue()) {
                        z2 = true;
                    }
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 209) + intValue + HexDecryptUtils.decrypt(new byte[]{}, 97) + optInt + Base64DecryptUtils.decrypt(new byte[]{}, 116) + shouldFetch + Base64DecryptUtils.decrypt(new byte[]{}, 148) + z2);
                    // Example: number 5, stored value 3, shouldFetch true and no flag, so a
                    // message is sent; with stored value 5, or with the name already flagged,
                    // nothing is sent.
                    if (optInt <= 0 || optInt <= intValue || !shouldFetch || z2) {
                    } else {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // 生成随机延迟时间
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 60) + random + HexDecryptUtils.decrypt(new byte[]{}, 213));
                        // 延迟发送消息并设置标记
                        CloudConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        // The flag is set when the message is queued, not when it is handled, so a
                        // second run before delivery does not queue the same name again; nothing
                        // here clears it.
                        CloudConfigManager.getEventAbleMap().put(optString, true);
                    }
                }
            }
        }
    }
}
