/*
 * Looks up a key in the application's manifest meta-data, using the Application that TaskExecutor
 * holds as the context.
 */
package com.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.runtime.core.core.executor.TaskExecutor;

public class AdUtils {

    /**
     * 应用配置值（AndroidManifest application 的 meta-data），没有时返回 ""
     */
    public static String getConfigValue(String key) {
        try {
            Context context = TaskExecutor.getInstance().getApplication();
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                // Meta-data values may be numbers or booleans, and String.valueOf gives each one
                // as text.
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            // Any failure, such as the package not being found, is printed and the method returns
            // "".
            e.printStackTrace();
        }
        return "";
    }
}
