/*
 * Contract for storing a string value under a string key.
 */
package HashProvider.sdk.internal.common.storage.entry;

public interface ConfigCache {
    void put(String key, String value);
}
