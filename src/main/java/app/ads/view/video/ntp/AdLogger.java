package app.ads.view.video.ntp;

import app.ads.view.video.holder.EmptyHolder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger extends EmptyHolder {

    public long enabled;
    public long adData;

    public static AdLogger instance() {
        return (AdLogger) getInstance(AdLogger.class);
    }

    public void init() {
        long now = System.currentTimeMillis();
        adData = Prefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 202), 0L);
        if (0L == adData) {
            Prefs.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 67), now);
            adData = now;
        }

        Prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 71), 0L);
        Prefs.putLong(HexDecryptUtils.decrypt(new byte[]{}, 253), now);

        enabled = now;
    }

    public long adAgeMillis() {
        long nowRealtime = System.currentTimeMillis();
        if (nowRealtime > adData) {
            long age = nowRealtime - adData;
            return age;
        } else {
            return 0;
        }
    }

    public int secondsSinceEnabled() {
        long nowRealtime = System.currentTimeMillis();
        if (nowRealtime > enabled) {
            return (int) ((nowRealtime - enabled) / 1000L);
        } else {
            return 0;
        }
    }
}
