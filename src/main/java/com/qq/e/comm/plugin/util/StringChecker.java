package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL 参数与字符串拼接
 */
public class StringChecker {

    /**
     * 在 url 后追加参数 key=value（值经编码）
     */
    public static String addParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String param = Uri.encode(key) + '=' + Uri.encode(value == null ? "" : value);
        String separator = url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&";
        return url + separator + param;
    }

    public static String appendParam(String url, String key, String value) {
        return addParam(url, key, value);
    }

    /**
     * 设置 url 的参数 key：已有则替换其值，没有则追加
     */
    public static String putParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter(key) == null) {
            return addParam(url, key, value);
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.build().toString();
    }

    public static String append(String text, String separator, String extra) {
        return text + separator + extra;
    }

    /**
     * 字符串以任一前缀开头
     */
    public static boolean check(String text, String prefix, String otherPrefix) {
        return text != null && (text.startsWith(prefix) || text.startsWith(otherPrefix));
    }
}
