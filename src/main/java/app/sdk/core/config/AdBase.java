package app.sdk.core.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a config: a JSON object's entries as text; an empty map when the text is no JSON object.
 */
public class AdBase {

    public static HashMap<String, String> parse(String config) {
        HashMap<String, String> map = new HashMap<>();
        if (config == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(config);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
