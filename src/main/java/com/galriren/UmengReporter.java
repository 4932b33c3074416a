/*
 * Forwards analytics events and payments from the AdRequest hooks to the Umeng SDK. onEvent copies
 * the caller's arguments into a fresh map, types some values as Integer and appends device
 * identifiers. It then passes the map through EmptyHolder.forwardAdInfo and reports it either
 * under a name built from args and a matched ad type, or under the plain event name. Payments go
 * straight to UMGameAgent, and the custom-event and lifecycle hooks are empty.
 */
package com.galriren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.analytics.common.util.EmptyHolder;
import app.sdk.core.common.util.Logger2;
import app.analytics.tracking.AdRequest;

/**
 * Umeng 事件与支付上报实现
 */

public class UmengReporter extends AdRequest {
    private static final String tag = null;

    @Override
    public boolean init(Context context) {
        // Init reports success unconditionally, after handing the context to EmptyHolder.author.
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 193));
        EmptyHolder.author(context);
        return true;
    }

    @Override
    public void onEvent(Context context, String name, HashMap<String, String> args) {
        // Both name and args must be non-null, since name.equals and args.keySet are called
        // without checks.
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 100) + name);

        HashMap<String, Object> hashMap = new HashMap<>();

        // adType stays empty when name matches none of the six candidates, and that later selects
        // the plain-name report at the end.
        String adType = "";
        if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
            adType = HexDecryptUtils.decrypt(new byte[]{}, 192);
        } else if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 61))) {
            adType = HexDecryptUtils.decrypt(new byte[]{}, 62);
        } else if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 11))) {
            adType = Base64DecryptUtils.decrypt(new byte[]{}, 115);
        } else if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            adType = HexDecryptUtils.decrypt(new byte[]{}, 80);
        } else if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
            adType = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        } else if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
            adType = HexDecryptUtils.decrypt(new byte[]{}, 28);
        }

        Iterator<String> iterator = args.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // One argument key is dropped entirely and never copied into the outgoing map.
            if (HexDecryptUtils.decrypt(new byte[]{}, 12).equals(key)) {
                continue;
            }
            String value = args.get(key);
            // For keys containing the matched text, a value is stored as an Integer when
            // Integer.valueOf accepts it. For example, "42" becomes 42, while "4a" throws and is
            // kept as the string. Null or empty values skip parsing and are stored unchanged.
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 61)) && !TextUtils.isEmpty(value)) {
                try {
                    hashMap.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    hashMap.put(key, value);
                }
            } else {
                hashMap.put(key, value);
            }
        }
        // Device identifiers are added after the caller's arguments, so they overwrite any
        // argument sharing the same key.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 17), DeviceInfo.getDeviceUniqueId());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), DeviceInfo.getAndroidId());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 101), DeviceInfo.getDeviceIdHash());

        // The stored OAID and network token are included only when non-empty, so the map's size
        // varies by device.
        if (!TextUtils.isEmpty(DeviceInfo.getOaidStored())) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), DeviceInfo.getOaidStored());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredNetworkToken())) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), DeviceInfo.getStoredNetworkToken());
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 2) + name +
                HexDecryptUtils.decrypt(new byte[]{}, 94) + adType + HexDecryptUtils.decrypt(new byte[]{}, 238) + hashMap.toString());
        // Every report below sends the map returned by forwardAdInfo, not hashMap itself.
        HashMap<String, Object> map = EmptyHolder.forwardAdInfo(hashMap);
        if (adType.length() > 0) {
            // For these three names an extra event is sent first, so such an event produces two
            // reports.
            if (name.equals(HexDecryptUtils.decrypt(new byte[]{}, 50)) || name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238)) || name.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 131) + args.get(HexDecryptUtils.decrypt(new byte[]{}, 216)) + HexDecryptUtils.decrypt(new byte[]{}, 169) + adType, map);
            }
            // If args lacks this key, adUnitId is null and string concatenation writes the text
            // null into the event name.
            String adUnitId = args.get(HexDecryptUtils.decrypt(new byte[]{}, 175));
            // When adType contains this substring, the unit id from args is replaced by a fixed
            // value.
            if (adType.contains(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                adUnitId = Base64DecryptUtils.decrypt(new byte[]{}, 146);
            }
            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 46) + args.get(HexDecryptUtils.decrypt(new byte[]{}, 60)) + HexDecryptUtils.decrypt(new byte[]{}, 195) + adUnitId + Base64DecryptUtils.decrypt(new byte[]{}, 121) + adType, map);
        } else {
            // Events with no matched ad type are reported under their original name.
            MobclickAgent.onEventObject(context, name, map);
        }
    }

    @Override
    public void onCustomEvent(Context context, String name, String value) {
    }

    @Override
    public void onPay(double money, double coin, int source) {
        // Amounts and source pass through unchanged, with no validation.
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void onPayWithCurrency(double primeCash, String currencyType, int buyAmount, double currencyAmount, int paySource) {
        UMGameAgent.pay(primeCash, currencyType, buyAmount, currencyAmount, paySource);
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onAppStart(Context context, String userId) {
    }
}
