/*
 * Looks up one value in the application's manifest meta-data and returns it as text, or null when
 * it is absent or the lookup fails.
 */
package app.data.util.EmptyHolder.logs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.ads.core.manager.util.Logger2;

public class ActivityCallbacks {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data 值，没有时返回 null
     */
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf renders meta-data that is not a string, so an integer 5 comes
                // back as "5".
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            // A failed lookup is only logged at debug level, and the method then returns null.
            Logger2.d("ActivityCallbacks", "meta-data " + key + ": " + e);
        }
        return null;
    }
}
