package app.analytics.tracking;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.core.common.util.Prefs;

public class TrackingConfig {
    public static TrackingConfig instance;

    public static TrackingConfig getInstance() {
        if (instance == null) {
            instance = new TrackingConfig();
        }
        return instance;
    }

    public void updateAdData(ArrayList<String> arrayList) {
        ChildViewCloseListener.onPause().setAdData(arrayList);
    }

    public int getIntValue(String str) {
        return Prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 178) + str, 0);
    }

    public long getLongValue(String str) {
        return Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 171) + str, -1);
    }

    public int getAdCount(String str) {
        return Prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 235) + str, 0);
    }

    public boolean getBooleanValue(String str) {
        return Prefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 60) + str, false);
    }

    public void trackEvent(String str, HashMap<String, String> hashMap) {
        ChildViewCloseListener.onPause().handleEvent(str, hashMap);
    }

    public void setListener(EventListener PolicyConfig) {
        ChildViewCloseListener.onPause().setEventListener(PolicyConfig);
    }

    public interface EventListener {
        void onEvent(String str, HashMap<String, String> hashMap);
    }
}
