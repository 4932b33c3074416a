package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one report event.
 */
public class ReportParams extends JSONObject {

    @Override
    public ReportParams put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException ignored) {
            // a non-finite number is left out
        }
        return this;
    }
}
