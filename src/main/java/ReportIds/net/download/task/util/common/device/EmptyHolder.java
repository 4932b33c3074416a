package ReportIds.net.download.task.util.common.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ReportIds.net.download.task.EmptyHolder.utils.AdSession2;
import ReportIds.net.download.task.EmptyHolder.utils.StringUtils;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import ReportIds.net.download.task.util.common.PrefsStore;

@SuppressLint({"MissingPermission","HardwareIds","WifiManagerPotentialLeak"})
public final class EmptyHolder {

    public static volatile int maxSideCache;
    public static volatile String macHash;
    public static String userAgent = "";
    public static volatile String deviceId;
    public static volatile PrefsStore prefs;
    public static volatile int minSideCache;

    public static String getLanguage() {
        String language = AdTask.getString(Base64DecryptUtils.decrypt(new byte[] {}, 10), "");
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault().getLanguage();
        } else {
            return language;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        } else {
            return null;
        }
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            AdLogger.e(Base64DecryptUtils.decrypt(new byte[] {}, 194), Base64DecryptUtils
                    .decrypt(new byte[] {}, 35), e);
        }
        return -1f;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo == null) {
            return -1;
        } else {
            if (!packageInfo.applicationInfo.enabled) {
                return -2;
            }
            return packageInfo.versionCode;
        }
    }

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            PrefsStore store = getPrefs();
            deviceId = store.getString(Base64DecryptUtils.decrypt(new byte[] {}, 106), null);
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    if (context == null || !hasPermission(context)) {
                        return null;
                    }
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 138));
                    if (tm != null) {
                        deviceId = tm.getDeviceId();
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        return deviceId;
                    }
                } catch (Exception e) {
                    return deviceId;
                }
                String key = Base64DecryptUtils.decrypt(new byte[] {}, 226);
                try {
                    store.putString(key, deviceId);
                } catch (Exception e) {
                }
            }
            return deviceId;
        }
    }


    public static String getLocaleString() {
        if (Locale.getDefault() != null) {
            Locale locale = Locale.getDefault();
            return locale.toString();
        } else {
            return "";
        }
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pxValue / scale) + 0.5f);
    }


    public static String getMacAddress(Context context) {
        String mac = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                mac = getInterfaceMac();
            } else {
                WifiManager wifi = (WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 75));
                mac = wifi.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
        }
        return mac;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getStoredValue() {
        return AdTask.getString(HexDecryptUtils.decrypt(new byte[] {}, 199), "");
    }

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT == 28) {
                String value = AdTask.getValueOrNull(HexDecryptUtils.decrypt(new byte[] {}, 36));
                if (Base64DecryptUtils.decrypt(new byte[] {}, 124).equals(value)) {
                    int pid = android.os.Process.myPid();
                    int uid = android.os.Process.myUid();
                    String permission = HexDecryptUtils.decrypt(new byte[] {}, 11);
                    if (context.checkPermission(permission, pid, uid) == 0) {
                        return true;
                    }
                    return false;
                }
            }

            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            String permission = HexDecryptUtils.decrypt(new byte[] {}, 32);
            if (context.checkPermission(permission, pid, uid) == 0) {
                return true;
            }

            return false;
        }
    }

    public static String getIncremental() {
        if (TextUtils.isEmpty(Build.VERSION.INCREMENTAL)) {
            return HexDecryptUtils.decrypt(new byte[] {}, 239);
        }
        return Build.VERSION.INCREMENTAL;
    }


    public static String getSecureSettingHash(Context context) {
        try {
            @SuppressLint("HardwareIds") String hashed = AdSession2.md5(Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[] {}, 161)));
            return hashed;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static void openFileWithIntent(Context context, String name) {
        try {
            AdLogger.d(Base64DecryptUtils.decrypt(new byte[] {}, 228), HexDecryptUtils.decrypt(new byte[] {}, 92));
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 229));
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(268435457);
                Uri fileUri = null;
                try {
                    fileUri = FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[] {}, 165), new File(name));
                    intent.setDataAndType(fileUri, HexDecryptUtils.decrypt(new byte[] {}, 36));
                } catch (Exception e) {
                    AdLogger.e(Base64DecryptUtils.decrypt(new byte[] {}, 195), HexDecryptUtils.decrypt(new byte[] {}, 151), e);
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(name)), Base64DecryptUtils.decrypt(new byte[] {}, 57));
                intent.setFlags(268435456);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.w(HexDecryptUtils.decrypt(new byte[] {}, 214), HexDecryptUtils.decrypt(new byte[] {}, 43), e);
        }

    }

    public static int getMaxSide(Context context) {
        if (maxSideCache == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 234));
                wm.getDefaultDisplay().getRealMetrics(metrics);
                int maxSide = Math.max(metrics.heightPixels, metrics.widthPixels);
                maxSideCache = maxSide;
                return maxSide;
            } else {
                int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
                maxSideCache = maxSide;
                return maxSide;
            }
        } else {
            return maxSideCache;
        }
    }

    public static boolean isAppInForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 93));
        if (activityManager == null) {
            return false;
        }
        List<RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList != null && processList.size() > 0) {
            Iterator<RunningAppProcessInfo> iterator = processList.iterator();

            while (iterator.hasNext()) {
                RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo != null) {
                    String processName = processInfo.processName;
                    if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, application.getPackageName()) && processInfo.importance == 100) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static String getCountry() {
        String storedString = AdTask.getString(Base64DecryptUtils.decrypt(new byte[] {}, 13), "");
        if (!TextUtils.isEmpty(storedString)) {
            return storedString;
        }

        if (Build.VERSION.SDK_INT >= 24) {
            // Reads the first entry of a list obtained by reflection; any failure returns the stored value as is
            try {
                Class<?> liClass = Class.forName(Base64DecryptUtils.decrypt(new byte[] {}, 4));
                Object liObj = liClass.getMethod(HexDecryptUtils.decrypt(new byte[] {}, 222)).invoke(null);
                Class<?> lObjClass = liObj.getClass();
                Object lObj = lObjClass.getMethod(HexDecryptUtils.decrypt(new byte[] {}, 14)).invoke(liObj);
                if (lObj instanceof Integer && ((Integer) lObj).intValue() > 0) {
                    Class<?> lObjClass2 = liObj.getClass();
                    Object lObj2 = lObjClass2.getMethod(HexDecryptUtils.decrypt(new byte[] {}, 170), Integer.TYPE).invoke(liObj, 0);
                    Class<?> lObjClass3 = lObj2.getClass();
                    Object lObj3 = lObjClass3.getMethod(Base64DecryptUtils.decrypt(new byte[] {}, 7)).invoke(lObj2);
                    if (lObj3 instanceof String) {
                        storedString = (String) lObj3;
                    }
                }
            } catch (Exception e) {
                return storedString;
            }
        }

        try {
            if (TextUtils.isEmpty(storedString)) {
                storedString = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }

        return storedString;
    }

    public static String getHashedDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return AdSession2.md5(deviceId);
        } else {
            return null;
        }
    }

    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        } else {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
                } else {
                    userAgent = (new WebView(AppContextHolder.getContext())).getSettings().getUserAgentString();
                }
            } catch (Exception e) {
            }

            return userAgent;
        }
    }

    public static String getStoredString() {
        return AdTask.getString(Base64DecryptUtils.decrypt(new byte[] {}, 117), "");
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flag) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flag);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        } else {
            return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
        }
    }

    public static String getInterfaceMac() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) {
                return null;
            }

            String interfaceName = HexDecryptUtils.decrypt(new byte[] {}, 40);
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkinterface = enumeration.nextElement();
                if (networkinterface != null && TextUtils.equals(interfaceName, networkinterface.getName())) {
                    byte[] macBytes = networkinterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (byte b : macBytes) {
                            stringBuilder.append(String.format(HexDecryptUtils.decrypt(new byte[] {}, 143), b));
                        }

                        // Drop the trailing separator
                        int len = stringBuilder.length();
                        if (len > 0) {
                            stringBuilder.deleteCharAt(len - 1);
                        }
                        return stringBuilder.toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent targetIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (targetIntent != null) {
                context.startActivity(targetIntent);
                return true;
            }
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[] {}, 180), Base64DecryptUtils.decrypt(new byte[] {}, 104), e);
        }

        return false;
    }

    public static int getMinSide(Context context) {
        if (minSideCache == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 115));
                wm.getDefaultDisplay().getRealMetrics(metrics);
                int minSide = Math.min(metrics.heightPixels, metrics.widthPixels);
                minSideCache = minSide;
                return minSide;
            } else {
                int minSide = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
                minSideCache = minSide;
                return minSide;
            }
        } else {
            return minSideCache;
        }
    }

    public static String getFallbackId() {
        AdLogger.i(Base64DecryptUtils.decrypt(new byte[] {}, 19), new Object[0]);
        AdLogger.i(HexDecryptUtils.decrypt(new byte[] {}, 74), new Object[0]);
        String prevId = AdTask.getValueOrNull(Base64DecryptUtils.decrypt(new byte[] {}, 199));
        String prevValue = AdTask.getValueOrNull(HexDecryptUtils.decrypt(new byte[] {}, 82));
        if (prevId == null && prevValue == null) {
            return HexDecryptUtils.decrypt(new byte[] {}, 95);
        } else {
            return Base64DecryptUtils.decrypt(new byte[] {}, 189);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName, 0);
        return pi != null && pi.applicationInfo != null;
    }

    public static String getStoredDefault() {
        return AdTask.getString(Base64DecryptUtils.decrypt(new byte[] {}, 71), Base64DecryptUtils.decrypt(new byte[] {}, 220));
    }

    public static Context getAppContext(Context context) {
        return context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageNameOrNull(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getStoredId() {
        return AdTask.getString(HexDecryptUtils.decrypt(new byte[] {}, 48), "");
    }

    public static String getMacHash(Context context) {
        if (TextUtils.isEmpty(macHash)) {
            macHash = getPrefs().getString(HexDecryptUtils.decrypt(new byte[] {}, 84), null);
            if (TextUtils.isEmpty(macHash)) {
                String mac = getMacAddress(context);
                if (!TextUtils.isEmpty(mac)) {
                    macHash = AdSession2.md5(mac);
                    getPrefs().putString(HexDecryptUtils.decrypt(new byte[] {}, 120), macHash);
                }
            }
        }

        AdLogger.v(Base64DecryptUtils.decrypt(new byte[] {}, 127), HexDecryptUtils.decrypt(new byte[] {}, 246) + macHash);
        return macHash;
    }

    public static PrefsStore getPrefs() {
        if (prefs == null) {
            synchronized (EmptyHolder.class){
                if (prefs == null) {
                    prefs = new PrefsStore(HexDecryptUtils.decrypt(new byte[] {}, 181));
                }
            }
        }

        return prefs;
    }
}
