/*
 * Starts another installed app through its launch intent and returns true only if startActivity
 * was called without an exception.
 */
package app.launch;

import app.download.util.Logger2;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class AppLauncher {

    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // The intent is null when the package is not installed or has no launcher activity,
            // and then the method returns false.
            if (null != intent) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 125), e);
            return false;
        }
        return false;
    }
}
