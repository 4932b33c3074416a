/*
 * Registry shared across the process that lets a payment call cross an Intent as a plain string.
 * add stores it under a fresh random UUID, and the receiving page reads it with get and takes it
 * out with remove. All three lock on the class, and an entry stays until removed.
 */
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 一次支付调用：购买信息与结果回调，按key交给支付页面
 */
public class CallModel {
    private static final Map<String, CallModel> models = new HashMap<>();

    public final MiBuyInfo buyInfo;
    public final PayCallback payCallback;

    public CallModel(MiBuyInfo buyInfo, PayCallback payCallback) {
        this.buyInfo = buyInfo;
        this.payCallback = payCallback;
    }

    public static synchronized String add(CallModel model) {
        String key = UUID.randomUUID().toString();
        models.put(key, model);
        return key;
    }

    public static synchronized CallModel get(String key) {
        // A null key returns null without touching the map.
        return key == null ? null : models.get(key);
    }

    public static synchronized CallModel remove(String key) {
        return key == null ? null : models.remove(key);
    }
}
