package app.ads.model;

/**
 * The types the ad-adapter bases of app.ads.model.model take: the ad, the show callback and the
 * analytics event.
 */
public class AdCatalog {

    public static class AdInfo {
    }

    public interface EmptyHolder {
    }

    public static class AdAnalytics {
    }
}
