package app.config.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.download.util.ContextHolder;

/**
 * The pay facade's stored maps (trade id -> order parameters) and its extra-parameter parsing.
 */
public final class AppContextHolder {

    private static final String PREFS = "pay_maps";

    private AppContextHolder() {
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the maps (values are JSON objects) under the name. */
    public static void savePayMaps(String name, HashMap<String, ?> maps) {
        prefs().edit().putString(name, new JSONObject(maps).toString()).apply();
    }

    /** The maps stored under the name, or null when there are none. */
    public static HashMap<String, HashMap<String, String>> loadPayMaps(String name) {
        String stored = prefs().getString(name, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            HashMap<String, HashMap<String, String>> maps = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                maps.put(key, new HashMap<>(parseExtra(json.getJSONObject(key).toString())));
            }
            return maps;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A JSON object's entries as text. */
    public static Map<String, String> parseExtra(String extra) throws JSONException {
        JSONObject json = new JSONObject(extra);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
