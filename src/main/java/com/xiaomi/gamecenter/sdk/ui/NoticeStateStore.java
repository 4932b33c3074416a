/*
 * Keeps a process-wide map of boolean flags keyed by string, held in static state under the class
 * lock. setFlag stores true for a key, clearFlag stores false, and isFlagSet reads the value back,
 * treating a key that was never written as false. Each isFlagSet call also records a numeric
 * tracking event before the lookup, choosing the event by its boolean argument. Every method first
 * offers the call to PatchProxy and returns the proxy's result instead when the proxy reports it
 * as supported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class NoticeStateStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean loaded = false;
    /**
     * Shared by all three methods: a key holds true after setFlag, false after clearFlag, and is
     * absent until either one runs.
     */
    private static Map<String, Boolean> flags = new HashMap();
    private static final String decryptedString = Base64DecryptUtils.decrypt(new byte[0], 188);

    private NoticeStateStore() {
    }

    /**
     * Tracking happens on every call, even for absent keys, so the counts reflect queries rather
     * than set flags. For example, isFlagSet(false, "a") before any setFlag sends event 2092 and
     * returns false, and after setFlag("a") the same call returns true.
     */
    public static synchronized boolean isFlagSet(boolean withEventType, String key) {
        Boolean bool;
        synchronized (NoticeStateStore.class) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(withEventType ? (byte) 1 : (byte) 0), key}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (withEventType) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(HexDecryptUtils.decrypt(new byte[0], 56)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
            }
            // A missing key gives null from the map, so it is replaced with false here rather than
            // unboxed.
            bool = flags.get(key);
            if (bool == null) {
                bool = false;
            }
        }
        return bool.booleanValue();
    }

    public static synchronized void setFlag(String key) {
        synchronized (NoticeStateStore.class) {
            if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            flags.put(key, true);
        }
    }

    public static synchronized void clearFlag(String key) {
        synchronized (NoticeStateStore.class) {
            if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stores false instead of removing the key, and isFlagSet treats both cases the same
            // way.
            flags.put(key, false);
        }
    }
}
