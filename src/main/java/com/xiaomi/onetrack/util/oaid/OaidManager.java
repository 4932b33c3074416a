/*
 * Caches an OAID read from a bound service's binder. onServiceConnected tries the g reader first
 * and falls back to the f reader when that yields nothing. getOaid returns the cached value
 * without binding or reading anything itself.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.a.f;
import com.xiaomi.onetrack.util.oaid.a.g;

/**
 * OAID：由厂商 id 服务的 binder 读出后缓存。
 * 依次用 g（是否支持、读 id、释放）与 f（读 id）的协议读取，答不上的协议被服务拒绝后换下一个。
 */
public class OaidManager implements ServiceConnection {
    private static final String TAG = "OaidManager";
    private static final OaidManager INSTANCE = new OaidManager();

    /**
     * Volatile because it is written in the connection callback and read by other threads.
     */
    private volatile String oaid = "";

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    /** 已读到的 OAID；尚未读到时为空串 */
    public String getOaid(Context context) {
        // The context is not used.
        return oaid;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        String id = null;
        g reader = new g.a_2.a_3(service);
        // b and d are called only when a() returns true; otherwise the f reader is tried.
        if (reader.a()) {
            id = reader.b();
            reader.d();
        }
        if (TextUtils.isEmpty(id)) {
            id = new f.a_2(service).a();
        }
        // Only a non-empty id replaces the cache, so a failed read keeps any earlier value.
        if (!TextUtils.isEmpty(id)) {
            oaid = id;
        }
        // Logs only whether an id was read, not the id.
        Logger2.debug(TAG, "oaid read: " + !TextUtils.isEmpty(id));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
