/*
 * Reports ad details and resets stored counters once a day. reportAdInfo writes the ad's id, type
 * and platform into the static map held by BaseAdInfo, logs it and passes it to
 * StringSource.sendReport with the TaskExecutor's executor. It does nothing when that map is null.
 * resetOnDateChange formats today's date with a decoded pattern and compares the result with the
 * day saved in Prefs.
 */
package ad.kit.service.stats.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import ad.kit.lib.thread.pool.TaskExecutor;
import app.sdk.core.common.util.Logger2;
import ad.kit.lib.util.tools.Prefs;
import ad.kit.lib.util.tools.StringSource;
import ad.kit.service.base.AdInfo;

public class EmptyHolder {
    public static void reportAdInfo(AdInfo adInfo) {
        // The map is shared static state, so these entries stay in it after the call, and a later
        // report overwrites them key by key.
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        if (adInfoMap != null) {
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 23), adInfo.getAdId());
            // The type is stored as text, so a type of 2 becomes "2".
            adInfoMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), String.valueOf(adInfo.getAdType()));
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 91), adInfo.getAdPlatform());
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 162) + adInfoMap);
            StringSource.sendReport(TaskExecutor.getInstance().getExecutor(), Base64DecryptUtils.decrypt(new byte[]{}, 0), adInfoMap);
        }
    }


    //当前日期的格式化结果与上次保存的不同时，将两项数值清零并保存新的结果
    public static void resetOnDateChange() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 32));
        String currentDay = sdf.format(new Date());
        String lastResetDay = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 237), "");

        if (!currentDay.equals(lastResetDay)) {
            // Logs both counter values before they are cleared.
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 129) + Prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 148), 0) + Base64DecryptUtils.decrypt(new byte[]{}, 130) + Prefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 120), 0));

            Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 19), 0);
            Prefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 134), 0);
            // A fresh Date is formatted instead of reusing currentDay, so if midnight passes
            // between the two calls, the later day is saved.
            Prefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 173), sdf.format(new Date()));

            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 147));
        }
    }

}
