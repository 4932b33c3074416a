/*
 * Carries one ad request: the listener to answer, plus either a ready request JSON or the slot id,
 * type and enabled flag to build one from. toString produces that JSON text.
 */
package sdk.core.internal.common.module.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import sdk.core.internal.common.module.ad.AdListener;
import sdk.core.internal.common.module.util.AdLogger;

public class EmptyHolder {
    public JSONObject requestJson;
    public AdListener listener;
    public String adType;
    public String slotId;
    /**
     * Defaults to 1 when the creator does not set it.
     */
    public int enabled = 1;

    @Override
    public String toString() {
        // A set requestJson takes priority, and the three fields below are then ignored.
        if (requestJson != null) return requestJson.toString();
        JSONObject json = new JSONObject();
        String slotIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        String enabledKey = HexDecryptUtils.decrypt(new byte[]{}, 50);
        String adTypeKey = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        try {
            // JSONObject.put with a null value removes the key, so a null slotId or adType is left
            // out of the text instead of being written as null.
            json.put(slotIdKey, slotId);
            json.put(enabledKey, enabled);
            json.put(adTypeKey, adType);
            return json.toString();
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    Base64DecryptUtils.decrypt(new byte[]{}, 57), e);
        }
        // Reached only when building the JSON threw.
        return null;
    }
}
