package com.qq.e.mediation.interfaces;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.qq.e.comm.managers.PluginHost;

/**
 * Stand-in for the GDT mediation SDK's native adapter base (an SDK not served by any registry):
 * loadData(count) answers with that many plain ads, each a title built from the placement id.
 */
public abstract class BaseNativeUnifiedAd {
    public final Context context;
    public final String posId;
    public final List<String> ads = new ArrayList<>();

    public BaseNativeUnifiedAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadData(int count) {
        PluginHost.onAdRequest(context);
        ads.clear();
        for (int i = 0; i < count; i++) {
            ads.add("Native " + posId + " #" + (i + 1));
        }
    }
}
