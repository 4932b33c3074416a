/*
 * Measures time between a start mark and a pause using device elapsed realtime. Each interval is
 * added in whole seconds to session, total, today and last-day counters, and the last three are
 * saved to Prefs. The today and last-day counters grow only when stored preferences show the
 * current date or a timestamp within the past day.
 */
package app.analytics.tracking;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.sdk.core.common.util.Prefs;

public class AdTask {
    /**
     * Zero means no mark has been set yet, and addElapsedTime adds nothing until start sets one.
     */
    public long startTime;
    public long sessionSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long lastDaySeconds;

    // True if the stored timestamp lies within the last 24 hours.
    public boolean isWithinLastDay() {
        long lastDate = System.currentTimeMillis() - Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{},176), 0L);
        // 24 * 60 * 6 * 10000 is 86,400,000 ms, which is one day. A missing stored time defaults
        // to 0, giving a difference far above that bound, and a future stored time gives a
        // negative difference, so both return false.
        return lastDate > 0 && lastDate <= 24 * 60 * 6 * 10000;
    }

    public void start() {
        startTime = DeviceInfo.getElapsedRealtime();
    }

    public void onAdCheckResult() {

    }

    public void pause() {
        addElapsedTime();
    }

    public void onActivityCreate() {

    }

    public boolean isToday() {
        // A missing stored value reads as an empty string before the comparison.
        return Prefs.getString(HexDecryptUtils.decrypt(new byte[]{},18), "").equals(currentDate());
    }

    public final String currentDate() {
        return new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{},238), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    // Adds the seconds since the last mark to the running totals and stores them.
    public void addElapsedTime() {
        if (startTime > 0) {
            long now = DeviceInfo.getElapsedRealtime();
            // Integer division drops partial seconds: 2,900 ms adds 2 seconds, and 900 ms adds
            // nothing.
            long timeDiff = (now - startTime) / 1000;
            if (timeDiff > 0) {
                sessionSeconds += timeDiff;
                totalSeconds += timeDiff;
                Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},71), totalSeconds);
                if (isToday()) {
                    todaySeconds += timeDiff;
                    Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},35), todaySeconds);
                }
                if (isWithinLastDay()) {
                    lastDaySeconds += timeDiff;
                    Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{},149), lastDaySeconds);
                }
            }
            // The mark moves forward even when timeDiff was zero, so repeated pauses never count
            // the same interval twice, and any dropped sub-second remainder is lost.
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }
}
