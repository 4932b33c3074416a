package com.tencent.ams.tracking.url.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Values a URL rule can write: the common ones of every rule, and those a rule asks for by flag.
 */
public final class ParamUtils {
    public static final int FLAG_LANGUAGE = 1;
    public static final int FLAG_SCREEN = 2;
    public static final int FLAG_TIME_ZONE = 4;

    private ParamUtils() {
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("appver", String.valueOf(info.versionName));
        } catch (Exception e) {
            params.put("appver", "");
        }
        params.put("os", "android");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        return params;
    }

    public static Map<String, String> getEntryParams(Context context, String paramSource, int paramFlags) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(paramSource)) {
            params.put("src", paramSource);
        }
        if ((paramFlags & FLAG_LANGUAGE) != 0) {
            params.put("lang", Locale.getDefault().getLanguage());
        }
        if ((paramFlags & FLAG_SCREEN) != 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            params.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        }
        if ((paramFlags & FLAG_TIME_ZONE) != 0) {
            params.put("tz", TimeZone.getDefault().getID());
        }
        return params;
    }
}
