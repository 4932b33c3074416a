package com.qq.e.comm.plugin.model;

import org.json.JSONObject;

/**
 * What an ad needs to be shown: the plug-in versions it supports, whether it needs a template, and
 * the resource it renders with (its mode and URL).
 */
public class AdRequirement {

    public final int minVersion;
    public final int maxVersion;
    public final boolean templateRequired;
    public final String resourceMode;
    public final String resourceUrl;

    public AdRequirement(JSONObject json) {
        minVersion = json.optInt("minVersion");
        maxVersion = json.optInt("maxVersion");
        templateRequired = json.optBoolean("templateRequired");
        resourceMode = json.optString("resourceMode", null);
        resourceUrl = json.optString("resourceUrl", null);
    }

    public int getMinVersion() {
        return minVersion;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public boolean isTemplateRequired() {
        return templateRequired;
    }

    public String getResourceMode() {
        return resourceMode;
    }
}
