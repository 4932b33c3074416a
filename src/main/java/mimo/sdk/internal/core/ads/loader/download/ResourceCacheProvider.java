package mimo.sdk.internal.core.ads.loader.download;

/** Hands out the media cache. */
public class ResourceCacheProvider {

    public static ResourceDownloader newCache() {
        return new ResourceDownloader();
    }
}
