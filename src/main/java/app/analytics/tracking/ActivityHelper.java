package app.analytics.tracking;

import android.util.Log;

import java.util.HashMap;

import app.ads.view.video.holder.EmptyHolder;

/**
 * 关键行为打点：AnalyticsManager 把事件与关卡打点交给这里
 */
public class ActivityHelper extends EmptyHolder {

    public static ActivityHelper getInstance() {
        return (ActivityHelper) getInstance(ActivityHelper.class);
    }

    public void keyBehaviorEvent(String key, HashMap<String, String> map) {
        Log.d("ActivityHelper", "keyBehaviorEvent " + key + " " + map);
    }
}
