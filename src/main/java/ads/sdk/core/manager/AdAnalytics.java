package ads.sdk.core.manager;

/** A request to load an ad source (the platform that serves it). */
public class AdAnalytics {

    private final String adSource;

    public AdAnalytics(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }
}
