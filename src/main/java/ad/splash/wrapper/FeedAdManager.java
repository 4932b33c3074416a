/*
 * Starts feed ad loads through the mediation SDK's MMAdFeed, and holds a map of loaded ads by
 * request key that other classes reach through the static getLoadedAds.
 */
package ad.splash.wrapper;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.callback.AdHolderRegistry;
import ad.sdk.core.callback.AdRequestCallback;
import ad.sdk.core.model.FeedAdData;

/**
 * Loads feed ads through the mediation SDK and keeps the loaded ones by request key.
 */
public class FeedAdManager {
    public final Map<String, FeedAdData> loadedAds = new HashMap<>();

    public static Map<String, FeedAdData> getLoadedAds(FeedAdManager manager) {
        return manager.loadedAds;
    }

    public void load(Activity activity, String adUnitId, AdRequestCallback callback) {
        // Registers the request under its ad key before loading starts, so it can be found while
        // the load is in flight.
        AdHolderRegistry.getInstance().addAdHolder(callback);
        MMAdFeed feed = new MMAdFeed(activity, adUnitId);
        feed.onCreate();
        MMAdConfig config = new MMAdConfig();
        // Asks for images of 640 by 320 px, a 2:1 ratio.
        config.imageWidth = 640;
        config.imageHeight = 320;
        feed.load(config, new FeedAdLoadListener(this, callback, activity));
    }
}
