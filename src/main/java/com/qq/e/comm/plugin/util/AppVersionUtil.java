/*
 * Looks up an installed package's version name through the SdkContext's PackageManager. Each
 * failure path is reported to ReportManager under event 100192 with its own code: 1 for an empty
 * name, 2 for no context, 3 for no PackageManager, 4 for a null PackageInfo and 5 for a package
 * that is not found. Every failure returns null. getMainPackageVersion supplies a configured
 * package name, and a sample rate that defaults to 1000, to getPackageVersionName.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class AppVersionUtil {

    public static String getMainPackageVersion() {
        // The sample rate is compared against a draw out of 10000, so the default 1000 reports
        // about one in ten not-found lookups.
        int sampleRate = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 8), 1000);
        return getPackageVersionName(Base64DecryptUtils.decrypt(new byte[]{}, 96), sampleRate);
    }

    public static String getPackageVersionName(String packageName, int sampleRate) {
        ReportParams reportParams = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            ReportManager.report(100192, null, 1, reportParams);
            return null;
        }
        // The package name is added to the report params only after the empty check, so code 1
        // reports carry no name.
        reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), packageName);
        Context context = SdkContext.getInstance().getContext();
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 195) + packageName);
                    ReportManager.report(100192, null, 3, reportParams);
                    return null;
                }
                // Flag 0 requests the plain PackageInfo. A missing package throws
                // NameNotFoundException rather than returning null.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 185) + packageName);
                ReportManager.report(100192, null, 4, reportParams);
            } catch (PackageManager.NameNotFoundException e) {
                String message = e.toString();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                        message);
                // Only a sampled share of missing-package cases is reported
                if (new Random().nextInt(10000) < sampleRate) {
                    ReportManager.report(100192, null, 5, reportParams);
                }
            }
            return null;
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 152) + packageName);
        ReportManager.report(100192, null, 2, reportParams);
        return null;
    }
}
