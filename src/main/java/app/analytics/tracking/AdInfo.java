/*
 * Keeps AdTask objects in an integer-keyed map and sends lifecycle signals to each of them: ad
 * load, pause, start and resume of one activity. Events go straight to EventTracker, and reward
 * values are written to Prefs. The instance is obtained through
 * EmptyHolder.getInstance(AdInfo.class) and cast to AdInfo.
 */
package app.analytics.tracking;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fensalor.EventTracker;

import java.util.HashMap;

import app.analytics.sdk.base.common.Logger2;
import app.sdk.core.common.util.Prefs;
import app.analytics.sdk.config.activity.ActivityConfig;
import app.ads.view.video.holder.EmptyHolder;

public class AdInfo extends EmptyHolder {
    /**
     * HashMap iteration order is unspecified, so the loops below visit tasks in no set order. The
     * map is not synchronized.
     */
    public final HashMap<Integer, AdTask> tasks = new HashMap<>();

    public AdInfo() {
        new HashMap<>();
        new HashMap<>();
    }

    public static AdInfo getInstance() {
        return (AdInfo) EmptyHolder.getInstance(AdInfo.class);
    }

    public  void event(String event,HashMap<String,String> map) {
        EventTracker.sendEvent(event, map);
    }

    public  void init() {
        EventTracker.init();
    }

    public  void onAdLoad() {
        // The size check only skips the loop, since an empty map would iterate zero times anyway.
        if (tasks.size() > 0) {
            for (AdTask task : tasks.values()) {
                task.onAdCheckResult();
            }
        }
    }

    public void pauseTimers() {
        if (tasks.size() > 0) {
            for (AdTask task : tasks.values()) {
                task.pause();
            }
        }
    }

    public  void onAdReward(int rewardData) {
        // Each call overwrites any earlier value stored under the same key.
        Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{},18), rewardData);
    }

    public void startTimers() {
        if (tasks.size() > 0) {
            for (AdTask task : tasks.values()) {
                task.start();
            }
        }
    }

    // Only reacts when the resumed activity is the configured one.
    public void onActivityResume(Activity activity) {
        // A null activity, a non-matching local class name or an empty task map does nothing.
        // Otherwise one event is posted before any task runs, and then each task gets
        // onActivityCreate.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ActivityConfig.getInstance().getActivityName()) && tasks.size() > 0) {
            Logger2.onEventPost(HexDecryptUtils.decrypt(new byte[]{},141),
                    Base64DecryptUtils.decrypt(new byte[]{},61)
            );
            for (AdTask task : tasks.values()) {
                task.onActivityCreate();
            }
        }
    }
}
