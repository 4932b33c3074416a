package sdk.game.app.app.info;

import android.content.Context;
import android.content.Intent;

import app.download.util.ContextHolder;

/**
 * Facts about the game app.
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    /** The class name of the app's main (launch) activity, "" when it has none. */
    public String getMainActivityName() {
        Context context = ContextHolder.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
