package com.qq.e.comm.plugin.template;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.util.CacheFileUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * An ad drawn by a template: the template's id, type and resource ("templateId", "templateType",
 * "resourceUrl") and the ad it shows ("adData"). The template is loaded once its resource is in the
 * cache.
 */
public class TemplateAdInfo extends AdInfo {

    public TemplateAdInfo(String posId, AdPlacement placement, JSONObject data) {
        super(posId, placement, data);
    }

    public String getResourceUrl() {
        return data.optString("resourceUrl", null);
    }

    public String getTemplateId() {
        return data.optString("templateId", null);
    }

    public int getTemplateType() {
        return data.optInt("templateType");
    }

    public boolean isLoaded() {
        String url = getResourceUrl();
        File file = TextUtils.isEmpty(url) ? null : CacheFileUtil.getHashedCacheFile(url);
        return file != null && file.exists();
    }

    public AdInfo getAdData() {
        JSONObject adData = data.optJSONObject("adData");
        return adData == null ? null : new AdInfo(posId, placement, adData);
    }
}
