package com.xiaomi.ad.mediation.interstitialad;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded interstitial (an SDK not served by any
 * registry): it only records that it was destroyed.
 */
public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
