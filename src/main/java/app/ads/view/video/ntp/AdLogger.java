/*
 * Keeps two wall-clock marks: the first launch time, stored in Prefs so it outlasts the process,
 * and this process's start time. init must run before the age methods, which measure from these
 * marks.
 */
package app.ads.view.video.ntp;

import app.ads.view.video.holder.EmptyHolder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger extends EmptyHolder {

    public long startTime;
    public long firstLaunchTime;

    public static AdLogger instance() {
        return (AdLogger) getInstance(AdLogger.class);
    }

    /**
     * On the first run the stored value reads 0, so now is saved and used instead.
     */
    public void init() {
        long now = System.currentTimeMillis();
        firstLaunchTime = Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 202), 0L);
        if (0L == firstLaunchTime) {
            Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 67), now);
            firstLaunchTime = now;
        }

        Prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 71), 0L);
        Prefs.putLong(HexDecryptUtils.decrypt(new byte[]{}, 253), now);

        startTime = now;
    }

    public long ageMillis() {
        long nowRealtime = System.currentTimeMillis();
        // A clock set earlier than the first launch gives 0 rather than a negative age.
        if (nowRealtime > firstLaunchTime) {
            return nowRealtime - firstLaunchTime;
        } else {
            return 0;
        }
    }

    /**
     * Truncates to whole seconds and returns 0 if the clock reads before startTime.
     */
    public int secondsSinceStart() {
        long nowRealtime = System.currentTimeMillis();
        if (nowRealtime > startTime) {
            return (int) ((nowRealtime - startTime) / 1000L);
        } else {
            return 0;
        }
    }
}
