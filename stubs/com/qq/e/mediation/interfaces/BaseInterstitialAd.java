package com.qq.e.mediation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.qq.e.comm.managers.PluginHost;

/**
 * Stand-in for the GDT mediation SDK's interstitial adapter base (an SDK not served by any
 * registry): a load answers with a plain ad named by the placement id; show adds it over the
 * activity (the given one, else the adapter's own context when that is an activity).
 */
public abstract class BaseInterstitialAd {
    public final Context context;
    public final String posId;
    public TextView adView;

    public BaseInterstitialAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadAd() {
        PluginHost.onAdRequest(context);
        adView = PlainAd.make(context, "Interstitial " + posId);
    }

    public void loadFullScreenAD() {
        PluginHost.onAdRequest(context);
        adView = PlainAd.make(context, "Full screen " + posId);
    }

    public void show(Activity activity) {
        PlainAd.show(activity, adView);
    }

    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
    }

    public void showAsPopupWindow(Activity activity) {
        show(activity);
    }

    public void showAsPopupWindow() {
        show();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
