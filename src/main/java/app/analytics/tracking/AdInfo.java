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
    public final HashMap<Integer, AdTask> adData = new HashMap<>();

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
        if (adData.size() > 0) {
            for (AdTask mAdTask : adData.values()) {
                mAdTask.onAdCheckResult();
            }
        }
    }

    public void onAdCheck() {
        if (adData.size() > 0) {
            for (AdTask mAdTask : adData.values()) {
                mAdTask.onActivityResume();
            }
        }
    }

    public  void onAdReward(int rewardData) {
        Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{},18), rewardData);
    }

    public void onActivityCreate() {
        if (adData.size() > 0) {
            for (AdTask mAdTask : adData.values()) {
                mAdTask.onAdLoad();
            }
        }
    }

    // Only reacts when the resumed activity is the configured one.
    public void onActivityResume(Activity activity) {
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ActivityConfig.getInstance().getActivityName()) && adData.size() > 0) {
            Logger2.onEventPost(HexDecryptUtils.decrypt(new byte[]{},141),
                    Base64DecryptUtils.decrypt(new byte[]{},61)
            );
            for (AdTask mAdTask : adData.values()) {
                mAdTask.onActivityCreate();
            }
        }
    }
}
