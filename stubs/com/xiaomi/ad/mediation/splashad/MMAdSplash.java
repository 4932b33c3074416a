package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's splash ad (an SDK not served by any registry): load
 * shows a plain ad in the configured container; a tap on it is a click, its close button a skip,
 * and the configured time-out dismisses it. Without a container the load fails.
 */
public class MMAdSplash {
    public final Activity activity;
    public final String adUnitId;
    public PlainAd ad;

    public MMAdSplash(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (config.splashContainer == null) {
            listener.onError(new MMAdError(-100, "no splash container"));
            return;
        }
        ad = new PlainAd(activity, "Splash ad " + adUnitId);
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                ad.remove();
                listener.onAdDismissed();
            }
        };
        ad.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        ad.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(timeout);
                ad.remove();
                listener.onAdSkip();
            }
        });
        ad.showIn(config.splashContainer);
        listener.onAdShow();
        handler.postDelayed(timeout, config.splashAdTimeOut);
    }
}
