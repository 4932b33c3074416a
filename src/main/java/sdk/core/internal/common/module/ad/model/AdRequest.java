/*
 * Holds a parsed ad response. parseFields keeps the JSON object and picks out an ad array and an
 * ad-info object. getValidAds returns the array only when the inherited isSuccess check passes and
 * hasContent finds at least one entry.
 */
package sdk.core.internal.common.module.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ReportIds.net.client.download.task.ads.api.ActivityHelper;
import sdk.core.internal.common.module.util.AdLogger;

public class AdRequest extends ActivityHelper {
    public JSONArray ads;
    public JSONObject json;
    public JSONObject adInfo;

    public AdRequest(String type) throws JSONException {
        super(type);
    }

    public static AdRequest create(String type) throws JSONException {
        return new AdRequest(type);
    }

    @Override
    public void parseFields(JSONObject json) {
        try {
            // Stored before the lookups below because they read from this field; a missing key
            // leaves ads or adInfo null instead of throwing, since the opt lookups return null.
            this.json = json;
            json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            this.ads = this.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            this.adInfo = this.json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 106));
            this.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 102), e);
        }
    }

    public JSONArray getValidAds() {
        // For example, a successful response with an empty ad array makes hasContent false, so
        // callers get null rather than an empty array.
        if (!isSuccess() || !hasContent()) {
            return null;
        }
        return ads;
    }

    @Override
    public boolean hasContent() {
        return ads != null && ads.length() > 0;
    }

    public JSONObject getAdInfo() {
        return adInfo;
    }
}
