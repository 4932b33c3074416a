package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Xiaomi Analytics action: named parameters. */
public class Action {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, long value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
