package adsdk.core.internal.impl.base.load.cache;

/**
 * Hands out the interstitial loader's media cache.
 */
public class CacheServices {
    public static final ChildViewCloseListener cache = new ChildViewCloseListener();

    public static ChildViewCloseListener getDefault() {
        return cache;
    }
}
