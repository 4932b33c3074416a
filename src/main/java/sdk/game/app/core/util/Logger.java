/*
 * Static info and debug logging; a null message is logged as the text "null".
 */
package sdk.game.app.core.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
