package app.analytics.tracking;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.sdk.core.common.util.Prefs;

public class AdTask {
    public long adStart;
    public long adLast;
    public long enabled;
    public long adTotal;
    public long adModel;

    // True if the stored timestamp lies within the last 24 hours.
    public boolean onAdCheck() {
        long lastDate = System.currentTimeMillis() - Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{},176), 0L);
        return lastDate > 0 && lastDate <= 24 * 60 * 6 * 10000;
    }

    public void onAdLoad() {
        adStart = DeviceInfo.getElapsedRealtime();
    }

    public void onAdCheckResult() {

    }

    public void onActivityResume() {
        onActivityDestroy();
    }

    public void onActivityCreate() {

    }

    public boolean onAdStatus() {
        return Prefs.getString(HexDecryptUtils.decrypt(new byte[]{},18), "").equals(currentDate());
    }

    public final String currentDate() {
        return new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{},238), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    // Adds the seconds since the last mark to the running totals and stores them.
    public void onActivityDestroy() {
        if (adStart > 0) {
            long now = DeviceInfo.getElapsedRealtime();
            long timeDiff = (now - adStart) / 1000;
            if (timeDiff > 0) {
                adLast += timeDiff;
                enabled += timeDiff;
                Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},71), enabled);
                if (onAdStatus()) {
                    adTotal += timeDiff;
                    Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},35), adTotal);
                }
                if (onAdCheck()) {
                    adModel += timeDiff;
                    Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},149), adModel);
                }
            }
            adStart = DeviceInfo.getElapsedRealtime();
        }
    }
}
