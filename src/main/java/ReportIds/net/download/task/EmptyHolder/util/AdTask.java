package ReportIds.net.download.task.EmptyHolder.util;

import android.app.Activity;

public class AdTask {

    // True when the activity can no longer show a window
    public static boolean activityStartTime(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
