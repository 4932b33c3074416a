package ad.kit.service.base;

/**
 * An ad as the ad kit reports it: its id, type and platform.
 */
public class AdInfo {
    public final String adId;
    public final int adType;
    public final String adPlatform;

    public AdInfo(String adId, int adType, String adPlatform) {
        this.adId = adId;
        this.adType = adType;
        this.adPlatform = adPlatform;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdPlatform() {
        return adPlatform;
    }
}
