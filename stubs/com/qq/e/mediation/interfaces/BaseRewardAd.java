package com.qq.e.mediation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.managers.PluginHost;

/**
 * Stand-in for the GDT mediation SDK's reward video adapter base (an SDK not served by any
 * registry): loadAD answers with a plain ad named by the placement id; showAD adds it over the
 * activity (the given one, else the adapter's own context when that is an activity).
 */
public abstract class BaseRewardAd {
    public final Context context;
    public final String posId;
    public TextView adView;

    public BaseRewardAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadAD() {
        PluginHost.onAdRequest(context);
        adView = PlainAd.make(context, "Reward video " + posId);
    }

    public void showAD(Activity activity) {
        PlainAd.show(activity, adView);
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }
}
