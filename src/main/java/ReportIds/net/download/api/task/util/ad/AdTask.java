package ReportIds.net.download.api.task.util.ad;

import android.graphics.BitmapFactory;

public final class AdTask {

    // How the ad's icon is decoded
    public static BitmapFactory.Options activityStartTime() {
        return new BitmapFactory.Options();
    }
}
