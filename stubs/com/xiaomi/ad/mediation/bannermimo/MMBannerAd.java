package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlainAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded banner (an SDK not served by any registry):
 * show puts a plain ad in the configured container; a tap is a click, its close button a dismiss.
 * Without a container the render fails.
 */
public class MMBannerAd {
    public final MMAdConfig config;
    public final String adUnitId;
    public PlainAd ad;

    public MMBannerAd(MMAdConfig config, String adUnitId) {
        this.config = config;
        this.adUnitId = adUnitId;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdClicked();
    }

    public void show(final AdBannerActionListener listener) {
        if (config.bannerContainer == null) {
            listener.onAdRenderFail(-300, "no banner container");
            return;
        }
        ad = new PlainAd(config.bannerContainer.getContext(), "Banner ad " + adUnitId);
        ad.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        ad.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.remove();
                listener.onAdDismissed();
            }
        });
        ad.showIn(config.bannerContainer);
        listener.onAdShow();
    }
}
