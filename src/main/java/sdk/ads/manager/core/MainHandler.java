package sdk.ads.manager.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import ads.sdk.core.manager.AdPlatform;
import sdk.ads.manager.loader.AdLoader;
import sdk.ads.manager.params.ParamParser;

/** The loaded ads, by ad id: opens, shows and closes what a platform has loaded. */
public class MainHandler {

    private static final MainHandler INSTANCE = new MainHandler();

    private final Map<Integer, AdLoader> loaders = new ConcurrentHashMap<>();

    public static MainHandler getInstance() {
        return INSTANCE;
    }

    /** A new, empty loader for the ad id. */
    public AdLoader createLoader(int adId) {
        AdLoader loader = new AdLoader();
        loader.getAdInfo().putParam(AdInfo.KEY_ID, String.valueOf(adId));
        loaders.put(adId, loader);
        return loader;
    }

    public void removeAd(int adId) {
        loaders.remove(adId);
    }

    /** True when an ad is loaded for the ad id. */
    public boolean canShowAd(AdInfo adInfo) {
        AdLoader loader = adInfo == null ? null : loaders.get(adInfo.getId());
        return loader != null && loader.getAdInfo().getState() == AdInfo.STATE_LOADED;
    }

    /** The load of the ad id opened: it replaces the loader the ad had, which is released. */
    public void closeAdByLoader(int adId, AdLoader loader) {
        AdLoader old = loaders.put(adId, loader);
        if (old != null && old != loader) {
            old.getAdInfo().release();
        }
    }

    public boolean openAdWithLoader(AdLoader loader, AdContainer callback) {
        AdInfo loaded = loader.getAdInfo();
        loaders.put(loaded.getId(), loader);
        return showLoaded(loaded, callback);
    }

    /** Opens the loaded ad of the ad id through its platform; false when nothing is loaded. */
    public boolean showLoaded(AdInfo adInfo, AdContainer callback) {
        if (!canShowAd(adInfo)) {
            return false;
        }
        AdInfo loaded = loaders.get(adInfo.getId()).getAdInfo();
        AdPlatform platform = ActivityResultHook.getInstance().findPlatformByName(loaded.getAdSource());
        if (platform == null) {
            return false;
        }
        platform.openAD(loaded, callback);
        return true;
    }

    public void closeAd(int adId) {
        AdLoader loader = loaders.remove(adId);
        if (loader == null) {
            return;
        }
        AdPlatform platform = ActivityResultHook.getInstance().findPlatformByName(loader.getAdInfo().getAdSource());
        if (platform != null) {
            platform.closeAD(loader.getAdInfo());
        }
    }

    /** Shows the loaded ad that the command's parameters name. */
    public void show(String params) {
        HashMap<String, String> parsed = ParamParser.parseParams(params);
        AdInfo adInfo = ActivityResultHook.getInstance().getAdInfoById(idOf(parsed));
        if (adInfo != null) {
            showLoaded(adInfo, ActivityResultHook.getInstance().createAdCallback(adInfo));
        }
    }

    private static int idOf(HashMap<String, String> params) {
        try {
            return Integer.parseInt(params.get(AdInfo.KEY_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
