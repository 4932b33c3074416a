/*
 * Chooses the ad screen's orientation from the app's current configuration.
 */
package plugin.model.app.app.adsdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.download.util.ContextHolder;

/**
 * 广告界面的屏幕方向：跟随应用当前的方向
 */
public class AdRequest {
    private static final AdRequest instance = new AdRequest();

    public static AdRequest getInstance() {
        return instance;
    }

    public int getScreenOrientation() {
        // Reads through ContextHolder, which must already hold a context.
        int orientation = ContextHolder.getContext().getResources().getConfiguration().orientation;
        // Only landscape maps to landscape; portrait, square or undefined all map to portrait.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
