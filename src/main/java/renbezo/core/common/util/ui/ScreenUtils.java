/*
 * Reports portrait for every orientation other than landscape, so undefined configurations count
 * as portrait.
 */
package renbezo.core.common.util.ui;

import android.app.Activity;
import android.content.res.Configuration;

/** The orientation an activity shows in. */
public final class ScreenUtils {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
