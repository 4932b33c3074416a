/*
 * Reads facts about the host app from its Context: the APK size on disk, the debuggable and system
 * flags, whether the app owns the activity resolved for a fixed intent, and whether its package
 * matches the one the SDK recorded. Most methods return false or 0 for a null context.
 * isDebuggable caches its answer in a static field, and isSameAsSdkPackage does no null check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;

public class AppInfoUtil {
    /**
     * Null until the first isDebuggable call that succeeds. After that it is never recomputed, so
     * later calls ignore the context they are given.
     */
    public static Boolean debuggable;

    public static long getApkSize(Context context) {
        if (null != context) {
            try {
                ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                File file = new File(applicationInfo.sourceDir);
                // File.length gives the byte size of the installed APK, or 0 if the path does not
                // exist. Any lookup failure is logged and also yields 0.
                return file.length();
            } catch (Exception e) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage(), new Object[0]);
            }
        }
        return 0;
    }

    public static Boolean isDebuggable(Context context) {
        if (debuggable == null) {
            try {
                // If context is null, the exception is swallowed, the field stays null and the
                // method returns null, so callers that unbox the result must allow for null.
                debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? Boolean.TRUE
                        : Boolean.FALSE;
            } catch (Exception e) {
            }
        }
        return debuggable;
    }

    public static boolean isLauncherInPackage(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 37));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 80));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        // Only an activity whose package equals this app's package counts. A null result or a
        // missing activityInfo gives false.
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return packageName.equals(resolveInfo.activityInfo.packageName);
        }
        return false;
    }

    /**
     * 判断当前应用是不是 SDK 所在的包名
     */
    public static boolean isSameAsSdkPackage(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(), SdkContext.getInstance().getAppInfo().getPackageName());
    }

    /**
     * 是否是系統應用
     */
    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
