package ad.core.sdk.api;

/**
 * The property of the last ad that finished, for what is shown after it.
 */
public class AdPropertyCache {
    public static final AdPropertyCache instance = new AdPropertyCache();

    public Object property;

    public static AdPropertyCache getInstance() {
        return instance;
    }

    public void setProperty(Object property) {
        this.property = property;
    }
}
