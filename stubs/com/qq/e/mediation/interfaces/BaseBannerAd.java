package com.qq.e.mediation.interfaces;

import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.managers.PluginHost;

/**
 * Stand-in for the GDT mediation SDK's banner adapter base (an SDK not served by any registry):
 * loadAD answers with a plain banner named by the placement id.
 */
public abstract class BaseBannerAd {
    public final Context context;
    public final String posId;
    public TextView adView;

    public BaseBannerAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadAD() {
        PluginHost.onAdRequest(context);
        adView = PlainAd.make(context, "Banner " + posId);
    }
}
