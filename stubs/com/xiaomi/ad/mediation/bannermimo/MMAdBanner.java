package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner loader (an SDK not served by any registry):
 * load answers with one plain banner for the request; before onCreate it fails.
 */
public class MMAdBanner {
    public final Activity activity;
    public final String adUnitId;
    public boolean created;

    public MMAdBanner(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public void onCreate() {
        created = true;
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (!created) {
            listener.onBannerAdLoadError(new MMAdError(-301, "onCreate not called"));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, adUnitId)));
    }
}
