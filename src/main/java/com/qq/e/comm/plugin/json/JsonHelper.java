package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

/**
 * Gives the JSON content an ad carries, never null.
 */
public class JsonHelper {

    private static final JsonHelper INSTANCE = new JsonHelper();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /** Nothing to prepare: plain JSON needs no set-up. */
    public void init() {
    }

    public JSONObject unwrap(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }
}
