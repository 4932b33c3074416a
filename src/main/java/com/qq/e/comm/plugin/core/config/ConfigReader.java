package com.qq.e.comm.plugin.core.config;

import org.json.JSONObject;

/**
 * Reads the plug-in's configuration: a JSON object of values by key, where a placement's own values
 * sit in an object under the placement id.
 */
public class ConfigReader {

    private final JSONObject json;

    public ConfigReader(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getInt(String key, int defValue) {
        return json.optInt(key, defValue);
    }

    /**
     * The value of key inside the object stored under outer (a placement id or a group name).
     */
    public int getInt(String outer, String key, int defValue) {
        JSONObject group = json.optJSONObject(outer);
        return group == null ? defValue : group.optInt(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public int getPlacementInt(String key, String posId, int defValue) {
        return getInt(posId, key, defValue);
    }

    public int getIntForPos(String key, String posId, int defValue) {
        return getInt(posId, key, defValue);
    }

    public int getInteger(String key, String posId, int defValue) {
        return getInt(posId, key, defValue);
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    public String getString(String key, String defValue) {
        return json.optString(key, defValue);
    }

    public String getString(String outer, String key, String defValue) {
        JSONObject group = json.optJSONObject(outer);
        return group == null ? defValue : group.optString(key, defValue);
    }

    public String getStringValue(String key) {
        return getString(key);
    }
}
