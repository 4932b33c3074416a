package app.core.startup.common.settings;

import java.util.HashMap;

/**
 * Settings text in sections: "key=value" lines, each after its "[section]" line, or before any
 * section for the top-level values.
 */
public class ConfigCache {

    private final HashMap<String, HashMap<String, String>> sections = new HashMap<>();

    public static ConfigCache sections(String content) {
        ConfigCache cache = new ConfigCache();
        HashMap<String, String> current = new HashMap<>();
        cache.sections.put("", current);
        for (String line : content == null ? new String[0] : content.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new HashMap<>();
                cache.sections.put(line.substring(1, line.length() - 1).trim(), current);
            } else if (line.indexOf('=') > 0) {
                current.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return cache;
    }

    public String getValue(String key) {
        return getSectionValue("", key);
    }

    public String getSectionValue(String section, String key) {
        HashMap<String, String> values = sections.get(section);
        String value = values == null ? null : values.get(key);
        return value == null ? "" : value;
    }

    /** The top-level value of the key, or the flag given when the key is not set. */
    public String getFlagValue(String key, boolean defaultValue) {
        String value = sections.get("").get(key);
        return value == null ? String.valueOf(defaultValue) : value;
    }
}
