/*
 * Holds the context and app id that the SDK's helpers read, and derives package name, version
 * name, version code and client string from them. Both stay null until init runs, so init must
 * come first.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用上下文与应用信息，由 OneTrack 初始化时设置。
 */
public class AppContext {
    private static Context context;
    private static String appId;

    public static void init(Context ctx, String id) {
        if (ctx != null) {
            // Keeps the application context when there is one; a null argument leaves the earlier
            // value in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        if (id != null) {
            appId = id;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getPackageName() {
        // Throws when no context has been set, unlike the version getters below.
        return context.getPackageName();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    /** 应用版本号 */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** 请求头中的客户端信息：包名/版本名 */
    public static String getClientInfo() {
        return getPackageName() + "/" + getAppVersion();
    }

    private static PackageInfo packageInfo() {
        try {
            // Any failure, including a missing context, gives null, which the getters turn into an
            // empty string or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
