/*
 * Handles a broadcast whose data Uri names a package, looks up the ad tied to that package, and
 * marks it installed with the current time if the ad's download began within the install timeout.
 */
package task.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import task.util.AdConfig;
import task.util.Logger;

public class TaskExecutor extends BroadcastReceiver {
    /**
     * 安装广告时，在指定时间之内
     */
    public static final long MAX_AGE_MILLIS = AdConfig.INSTALL_TIMEOUT_MILLIS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // For a Uri such as package:com.example.app, the scheme-specific part is com.example.app.
        String pkgName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 146), pkgName);
        BaseAdInfo adInfo = AdTask.getInstance().findByPackage(pkgName);
        if (adInfo == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long startMillis = adInfo.getDownloadStartTime();
        // 广告超过指定时间则不再响应安装包
        if (now - startMillis > MAX_AGE_MILLIS) {
            return;
        }

        AdTask.getInstance().markInstalled(adInfo, now);
    }
}
