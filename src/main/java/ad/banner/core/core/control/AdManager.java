package ad.banner.core.core.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * The banner ads' host: the activity they are shown in, and the activity whose start intent carries
 * deeplink parameters (the app's launcher unless set).
 */
public class AdManager {
    public static AdManager instance;

    public String deeplinkClassName;
    public WeakReference<Activity> host = new WeakReference<>(null);

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        host = new WeakReference<>(activity);
        if (deeplinkClassName == null) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            ComponentName component = launch == null ? null : launch.getComponent();
            deeplinkClassName = component == null ? activity.getClass().getName() : component.getClassName();
        }
    }

    public String getDeeplinkClassName() {
        return deeplinkClassName == null ? "" : deeplinkClassName;
    }
}
