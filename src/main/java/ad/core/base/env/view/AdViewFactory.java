package ad.core.base.env.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import ad.core.base.env.activity.ActivityTracker;

/**
 * Makes the backdrop an ad is laid over in the activity in front: opaque, or see-through when asked,
 * and taking the touches meant for the screen below.
 */
public class AdViewFactory {
    public static final AdViewFactory instance = new AdViewFactory();

    public static AdViewFactory getInstance() {
        return instance;
    }

    public View createView(String activityName, boolean transparent) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || !activity.getClass().getName().equals(activityName)) {
            return null;
        }
        View view = new View(activity);
        view.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        view.setClickable(true);
        return view;
    }
}
