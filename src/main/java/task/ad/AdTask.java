/*
 * Singleton over the ad list kept by EmptyHolder. findByPackage returns the first stored ad whose
 * package matches, and markInstalled saves an install time back through EmptyHolder.saveAds.
 */
package task.ad;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stored app-download ads: finds the one an installed package belongs to and marks it installed. */
public class AdTask {

    private static final AdTask INSTANCE = new AdTask();

    public static AdTask getInstance() {
        return INSTANCE;
    }

    public BaseAdInfo findByPackage(String packageName) {
        List<AdRequest> ads = EmptyHolder.loadAds();
        if (ads == null) {
            return null;
        }
        for (AdRequest ad : ads) {
            // TextUtils.equals lets a null package name match an ad whose package is null; null
            // entries are skipped.
            if (ad != null && TextUtils.equals(packageName, ad.getPackageName())) {
                return ad;
            }
        }
        return null;
    }

    public void markInstalled(BaseAdInfo adInfo, long installTime) {
        // The cast accepts only AdRequest instances, as findByPackage returns.
        AdRequest ad = (AdRequest) adInfo;
        ad.installTime = installTime;
        EmptyHolder.saveAds(new ArrayList<>(Collections.singletonList(ad)), true);
    }
}
