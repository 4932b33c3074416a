package ad.core.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.core.base.env.activity.ActivityTracker;

/**
 * The root views of the activity in front, where an ad without a host is laid.
 */
public class RootViewProvider {
    public final Activity activity;

    public RootViewProvider(Activity activity) {
        this.activity = activity;
    }

    public static RootViewProvider 獲取載入到的activity() {
        return new RootViewProvider(ActivityTracker.getInstance().getCurrentActivity());
    }

    /** The view tagged with this name, else the activity's content. */
    public ViewGroup findContainer(String tag) {
        View tagged = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (tagged instanceof ViewGroup) {
            return (ViewGroup) tagged;
        }
        return activity.findViewById(android.R.id.content);
    }
}
