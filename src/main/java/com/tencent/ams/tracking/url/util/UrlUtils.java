package com.tencent.ams.tracking.url.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.ams.tracking.url.model.Item;
import com.tencent.ams.tracking.url.model.ItemEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * URL helpers of the tracking-URL builder. A param is written as prefix + name + suffix + value
 * ("&", "=" when the rule gives none).
 */
public final class UrlUtils {
    /** Key of {@link #splitParams}' result that holds the URL without the params taken out. */
    public static final String KEY_URL = "url";

    private UrlUtils() {
    }

    /** scheme://host/path of an http(s) URL, without query or fragment; null for anything else. */
    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return scheme.toLowerCase() + "://" + uri.getHost().toLowerCase() + path;
    }

    /**
     * Takes the named params out of the URL's query: each name maps to its value (or defaultValue
     * when absent), and {@link #KEY_URL} to the URL without them.
     */
    public static Map<String, String> splitParams(String url, List<String> names, String prefix, String suffix, String defaultValue) {
        String sep = TextUtils.isEmpty(prefix) ? "&" : prefix;
        String eq = TextUtils.isEmpty(suffix) ? "=" : suffix;
        Map<String, String> result = new HashMap<>();
        for (String name : names) {
            result.put(name, defaultValue);
        }
        int q = url.indexOf('?');
        if (q < 0) {
            result.put(KEY_URL, url);
            return result;
        }
        StringBuilder kept = new StringBuilder(url.substring(0, q));
        boolean first = true;
        for (String pair : url.substring(q + 1).split(java.util.regex.Pattern.quote(sep))) {
            if (pair.isEmpty()) {
                continue;
            }
            int at = pair.indexOf(eq);
            String name = at < 0 ? pair : pair.substring(0, at);
            if (names.contains(name)) {
                result.put(name, at < 0 ? "" : pair.substring(at + eq.length()));
                continue;
            }
            kept.append(first ? "?" : sep).append(pair);
            first = false;
        }
        result.put(KEY_URL, kept.toString());
        return result;
    }

    /** The value a rule's param writes: URL-encoded, "" when there is none. */
    public static String formatValue(String value, Item item, ItemEntry entry) {
        return value == null ? "" : encode(value);
    }

    /** Replaces the value of each named param of the query by its URL-safe Base64 form. */
    public static String encryptQuery(String query, List<String> names, String prefix, String suffix) {
        if (names == null || names.isEmpty()) {
            return query;
        }
        String sep = TextUtils.isEmpty(prefix) ? "&" : prefix;
        String eq = TextUtils.isEmpty(suffix) ? "=" : suffix;
        StringBuilder out = new StringBuilder();
        int start = 0;
        while (start <= query.length()) {
            int end = query.indexOf(sep, start + 1);
            if (end < 0) {
                end = query.length();
            }
            String part = query.substring(start, end);
            String pair = part.startsWith(sep) ? part.substring(sep.length()) : part;
            int at = pair.indexOf(eq);
            if (at > 0 && names.contains(pair.substring(0, at))) {
                String value = pair.substring(at + eq.length());
                String coded = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                part = part.substring(0, part.length() - value.length()) + coded;
            }
            out.append(part);
            if (end == query.length()) {
                break;
            }
            start = end;
        }
        return out.toString();
    }

    /** SHA-256 (hex) of the app's package name and the text. */
    public static String sign(Context context, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
