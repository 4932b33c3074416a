/*
 * Tells whether the context's configuration is in night mode by masking the UI mode down to its
 * night bits.
 */
package renbezo.platform.core.support.shared.util.display;

import android.content.Context;
import android.content.res.Configuration;

public final class EmptyHolder {

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
