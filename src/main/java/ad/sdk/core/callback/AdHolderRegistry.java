/*
 * Keeps the feed ad request callbacks in a map keyed by ad key, with synchronized add and remove.
 */
package ad.sdk.core.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed ad requests in flight, by ad key.
 */
public class AdHolderRegistry {
    public static final AdHolderRegistry instance = new AdHolderRegistry();

    public final Map<String, AdRequestCallback> holders = new HashMap<>();

    public static AdHolderRegistry getInstance() {
        return instance;
    }

    public synchronized void addAdHolder(AdRequestCallback callback) {
        // A second callback with the same ad key replaces the first.
        holders.put(callback.getAdKey(), callback);
    }

    public synchronized void removeAdHolder(String adKey) {
        holders.remove(adKey);
    }
}
