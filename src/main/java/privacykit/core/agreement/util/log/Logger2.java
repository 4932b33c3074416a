/*
 * Writes a message to Android's error log under the given tag.
 */
package privacykit.core.agreement.util.log;

import android.util.Log;

public class Logger2 {

    public static void e2(String tag, String msg) {
        Log.e(tag, msg);
    }
}
