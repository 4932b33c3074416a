/*
 * Passes debug and warning messages straight to Android's Log under the caller's tag.
 */
package ads.sdk.common.util.tools;

import android.util.Log;

/** Log of the ad platforms. */
public class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
