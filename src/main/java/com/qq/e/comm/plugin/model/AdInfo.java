/*
 * Wraps one ad's JSON with its placement id and placement. Each getter reads from that JSON on
 * every call rather than copying values, so later changes to the object show in the getters.
 * Missing values fall back to null for strings, 0 for numbers and false for flags. Nested objects
 * become AdRequirement, ProductInfo and ExtInfo, and AdJsonParser reads the app details on each
 * call. resolvedType is the one value set from outside.
 */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.util.AdAppUtil;
import com.qq.e.comm.plugin.util.AdJsonParser;
import com.qq.e.comm.plugin.util.AdUtils;

import org.json.JSONObject;

/**
 * One ad of a placement, read from its JSON. The plain values sit under keys named as their getters
 * ("id", "type", "subType", "category", "adType", "timestamp", "expireMinutes", "configKey",
 * "extJson", "appId", "label", "reportNeeded", "reportUrl", "bidResultUrl", "bidExposureUrl",
 * "mediaWidth", "mediaHeight", "blocked"); "requirement", "product" and "ext" hold objects. The app
 * details of a download ad are read by {@link AdJsonParser}.
 */
public class AdInfo {

    public final String posId;
    public final AdPlacement placement;
    public final JSONObject data;
    /**
     * Not read from data; holds whatever setResolvedType last stored, and 0 until then.
     */
    public int resolvedType;

    public AdInfo(String posId, AdPlacement placement, JSONObject data) {
        this.posId = posId;
        this.placement = placement;
        // A null JSON is replaced by an empty object, so every getter can read data without a null
        // check.
        this.data = data != null ? data : new JSONObject();
    }

    public String getPosId() {
        return posId;
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public JSONObject getData() {
        return data;
    }

    public String getId() {
        return data.optString("id", null);
    }

    public int getType() {
        return data.optInt("type");
    }

    public int getSubType() {
        return data.optInt("subType");
    }

    public int getCategory() {
        return data.optInt("category");
    }

    public int getAdType() {
        return data.optInt("adType");
    }

    /**
     * Lets callers tell an absent timestamp from one that is 0, since getTimestamp gives 0 for
     * both.
     */
    public boolean hasTimestamp() {
        return data.has("timestamp");
    }

    public long getTimestamp() {
        return data.optLong("timestamp");
    }

    public int getExpireMinutes() {
        return data.optInt("expireMinutes");
    }

    public String getConfigKey() {
        return data.optString("configKey", null);
    }

    public String getExtJson() {
        return data.optString("extJson", null);
    }

    public String getAppId() {
        return data.optString("appId", null);
    }

    /** The key of this ad's services: its id. */
    public String getServiceKey() {
        // Null when the ad JSON has no "id".
        return getId();
    }

    public String getLabel() {
        return data.optString("label", null);
    }

    public boolean isReportNeeded() {
        return data.optBoolean("reportNeeded");
    }

    public String getReportUrl() {
        return data.optString("reportUrl", null);
    }

    public String getBidResultUrl() {
        return data.optString("bidResultUrl", null);
    }

    public String getBidExposureUrl() {
        return data.optString("bidExposureUrl", null);
    }

    public boolean hasMediaSize() {
        // Both sides must be positive: width 640 with height 0 gives false.
        return getMediaWidth() > 0 && getMediaHeight() > 0;
    }

    public int getMediaWidth() {
        return data.optInt("mediaWidth");
    }

    public int getMediaHeight() {
        return data.optInt("mediaHeight");
    }

    public boolean isBlocked() {
        return data.optBoolean("blocked");
    }

    public void setResolvedType(int resolvedType) {
        this.resolvedType = resolvedType;
    }

    public boolean isAppAd() {
        return AdAppUtil.isAppAd(data);
    }

    public ApkInfo getAppInfo() {
        // Hands the JSON to AdJsonParser on each call; nothing is cached here.
        return AdJsonParser.parseAdData(data);
    }

    public AdRequirement getRequirement() {
        JSONObject requirement = data.optJSONObject("requirement");
        // Null when there is no "requirement" object, unlike getExtInfo, which always returns an
        // object.
        return requirement == null ? null : new AdRequirement(requirement);
    }

    public ProductInfo getProductInfo() {
        JSONObject product = data.optJSONObject("product");
        return product == null ? null : AdUtils.parseProductInfo(product);
    }

    public ExtInfo getExtInfo() {
        return new ExtInfo(data.optJSONObject("ext"));
    }

    /** Extra display details: the HD type. */
    public static class ExtInfo {
        public final int hdType;

        ExtInfo(JSONObject json) {
            // hdType is 0 when the ad has no "ext" object or no "hdType" in it.
            hdType = json == null ? 0 : json.optInt("hdType");
        }
    }
}
