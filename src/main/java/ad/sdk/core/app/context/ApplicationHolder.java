package ad.sdk.core.app.context;

import android.app.Application;

import app.download.util.ContextHolder;

/**
 * The Application for the ad code: the app context the start keeps in ContextHolder.
 */
public class ApplicationHolder {
    public static final ApplicationHolder holder = new ApplicationHolder();

    public static ApplicationHolder getHolder() {
        return holder;
    }

    public Application getApplication() {
        return (Application) ContextHolder.getContext().getApplicationContext();
    }
}
