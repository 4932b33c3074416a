/*
 * Contract for an entry holding an ad request, JSON config, key, name, token, long timestamps and
 * expiry, and byte status, level and state.
 */
package HashProvider.sdk.internal.common.storage.entry;

import org.json.JSONObject;

import HashProvider.sdk.internal.common.storage.entry.request.AdRequest;

public interface DigestUtil {
    AdRequest getAdRequest();

    void setCreatedAt(long createdAt);

    void setKey(String key);

    void setConfig(JSONObject config);

    /**
     * Status, name and ad request have getters but no setters here.
     */
    byte getStatus();

    void setUpdatedAt(long updatedAt);

    void setToken(String token);

    String getName();

    void setExpiry(long expiry);

    byte getLevel();

    byte getState();

    String getKey();

    JSONObject getConfig();

    long getCreatedAt();

    long getExpiry();

    void setLevel(byte level);

    void setState(byte state);
}
