/*
 * Wraps a JSONObject so puts never throw, skip empty keys and return the wrapper, which lets calls
 * be chained. Every constructor leaves json non-null: null, blank text, one literal compared in
 * lower case, and unparsable text each give an empty object.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    public JSONObject json;

    public JsonWrapper() {
        this.json = new JSONObject();
    }

    /**
     * A parse failure is printed and replaced by an empty object, so callers cannot tell bad input
     * from empty input.
     */
    public JsonWrapper(String text) {
        if (text == null || text.trim().isEmpty() || text.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 29))) {
            this.json = new JSONObject();
            return;
        }
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * A non-null object is assigned, not copied, so later puts also change the caller's object.
     */
    public JsonWrapper(JSONObject object) {
        if (object == null) {
            this.json = new JSONObject();
        } else {
            this.json = object;
        }
    }

    /**
     * JSONException, which org.json throws for NaN or infinite doubles, is printed and swallowed,
     * and the key is left unset.
     */
    public JsonWrapper put(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null value is skipped rather than stored, so any existing entry for the key is kept.
     */
    public JsonWrapper put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Empty strings are skipped here too, unlike non-null values in the Object overload.
     */
    public JsonWrapper put(String key, String value) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
