package com.qq.e.mediation.interfaces;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.PluginHost;

/**
 * Stand-in for the GDT mediation SDK's splash adapter base (an SDK not served by any registry):
 * fetchAdOnly answers with a plain ad named by the placement id; showAd puts it in the container.
 */
public abstract class BaseSplashAd {
    public final Context context;
    public final String posId;
    public TextView adView;

    public BaseSplashAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void fetchAdOnly() {
        PluginHost.onAdRequest(context);
        adView = PlainAd.make(context, "Splash " + posId);
    }

    public void showAd(ViewGroup container) {
        if (container != null && adView != null && adView.getParent() == null) {
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
