/*
 * Holds interstitial ads keyed by request id and destroys an ad when its request is released;
 * enabled ignores its keys.
 */
package ad.splash.wrapper;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import app.sdk.ad.request.AdRequest;

public class InterstitialAdCache {

    public SparseArray<MMInterstitialAd> ads = new SparseArray<>() ;

    /**
     * 始终返回true.
     */
    public boolean enabled(String... adsKeys) {
        return true ;
    }

    /**
     * 销毁广告并移出缓存.
     */
    public void release(AdRequest req) {

        try {
            int pid = req.getId();
            MMInterstitialAd ad = ads.get(pid);
            ads.remove(pid);
            // If no ad is stored under the id, get returns null, the call here throws, and the
            // empty catch swallows it; a null request fails the same way.
            ad.onDestroy();
        } catch (Exception e) {

        }
    }

}
