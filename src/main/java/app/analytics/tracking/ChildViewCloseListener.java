package app.analytics.tracking;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.core.common.util.Logger2;
import app.sdk.core.common.util.Prefs;

public class ChildViewCloseListener {
    public static ChildViewCloseListener instance;
    public TrackingConfig.EventListener enabled;
    public ArrayList<String> adData;

    public static ChildViewCloseListener onPause() {
        if (instance == null) {
            instance = new ChildViewCloseListener();
        }
        return instance;
    }

    public void handleEvent(String str, HashMap<String, String> hashMap) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 134) + str + Base64DecryptUtils.decrypt(new byte[]{}, 196) + hashMap);

        if (HexDecryptUtils.decrypt(new byte[]{}, 139).equals(str) && hashMap != null) {
            bumpCount(hashMap);

            bumpAdCount(hashMap);

            // Only events registered through setAdData are forwarded to the listener
            if (adData != null && adData.contains(str) && enabled != null) {
                enabled.onEvent(str, hashMap);
            }
        }
    }

    public void setEventListener(TrackingConfig.EventListener PolicyConfig) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 227) + PolicyConfig);
        if (PolicyConfig != null) {
            enabled = PolicyConfig;
        }
    }

    public void setAdData(ArrayList<String> arrayList) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 192) + arrayList);
        if (arrayList != null && arrayList.size() > 0) {
            this.adData = arrayList;
        }
    }

    public final void bumpCount(HashMap<String, String> hashMap) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 74) + hashMap);

        String str = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 19));

        int intValue = Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 136) + str, 0) + 1;
        Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 185) + str, intValue);
    }

    public final void bumpAdCount(HashMap<String, String> hashMap) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 101) + hashMap);

        String str = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 215));
        String str2 = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 97));

        if (TextUtils.isEmpty(str2) || Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(str2)) {
            return;
        }

        int intValue = Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 209) + str, 0) + 1;
        Prefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 4) + str, intValue);

    }
}
