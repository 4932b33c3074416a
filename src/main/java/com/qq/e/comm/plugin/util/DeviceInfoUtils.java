/*
 * Gathers device and process state through static helpers. Memory size and OS level feed a cached
 * low-end flag, and the network operator maps to a small carrier code. Foreground status comes
 * first from the running task list; if that throws, one of two per-process file readers built on
 * readFileText decides, chosen by whether a fixed path exists. The screen, keyguard, battery,
 * storage and local IPv4 helpers each query one system service or API, and most of them return a
 * default (false, 0, null, an empty or a fixed string) when the service is absent or the call
 * fails. The only shared state is the lowEndDevice cache, filled by the first isLowEndDevice call.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.encoding.Charsets;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * <p>
 *     该类用于获取系统相关的信息。
 * </p>
 */
public class DeviceInfoUtils {

    /**
     * Null means not yet computed. isLowEndDevice fills it once and then returns it without
     * reading the config again, so setting it back to null forces a fresh check.
     */
    public static Boolean lowEndDevice = null;

    @SuppressLint("MissingPermission")
    public static String getDeviceIdentifier() {
        // The lookup result is cast to String, so a value of any other type throws
        // ClassCastException here.
        return (String) gdtadv.getobjresult(265, 1);
    }

    public static boolean isLowEndDevice() {
        if (lowEndDevice == null) {
            // Set to false before parsing, so a config that fails to parse as JSON still leaves a
            // cached false and the work is not repeated on later calls.
            lowEndDevice = false;
            String value = SdkContext.getInstance()
                    .getConfig()
                    .getString(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                            Base64DecryptUtils.decrypt(new byte[]{}, 221));
            try {
                JSONObject valueObject = new JSONObject(value);
                int sdkVersion = valueObject.optInt(HexDecryptUtils.decrypt(new byte[]{
                        0x7c,
                        0xc,
                        0x65,
                        0x33,
                        0x56,
                        0x24,
                        0x57,
                        0x3e,
                        0x51,
                        0x3f
                }, 0x1d));
                // A device is low-end when its API level is at or below the configured threshold.
                // For example, a threshold of 19 on API 19 gives true and skips the memory check.
                // optInt yields 0 for a missing key, and no real device has API level 0, so
                // without a threshold this test never matches.
                lowEndDevice = (Build.VERSION.SDK_INT <= sdkVersion);
                if (!lowEndDevice) {
                    int minRamMemory = valueObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 1));
                    int deviceRamMemory = getAvailableMemoryMb(SdkContext.getInstance().getContext());
                    // Reached only when the API level is above the threshold. On API 16 and later
                    // getAvailableMemoryMb reports total RAM in MB, so with a configured minimum
                    // of 2048 a device with 1900 MB counts as low-end. A missing minimum reads as
                    // 0, which no result can fall below.
                    lowEndDevice = deviceRamMemory < minRamMemory;
                }
            } catch (JSONException e) {
            }
        }
        // Never null here, because it was assigned false above before any parsing.
        return lowEndDevice;
    }

    public static String getNetworkOperator(Context ctx) {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 16));
            if (telephonyManager != null) {
                return telephonyManager.getNetworkOperator();
            }

            return "";
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 73), e);
        }
        return "";
    }

    /**
     * 获得当前设备的运营商类型，未识别时返回0
     */
    public static int getOperatorType(Context ctx) {
        // The operator string is compared against fixed groups: a match in the first group gives
        // 1, the second 2, the third 3. Any other value, including an empty operator, gives 0.
        String op = getNetworkOperator(ctx);

        if (!TextUtils.isEmpty(op)) {
            return (op.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))
                    || op.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))
                    || op.equals(HexDecryptUtils.decrypt(new byte[]{}, 162))
                    || op.equals(HexDecryptUtils.decrypt(new byte[]{}, 18))) ? 1
                    : (op.equals(HexDecryptUtils.decrypt(new byte[]{}, 180))
                    || op.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) ? 2
                    : (op.equals(HexDecryptUtils.decrypt(new byte[]{}, 29))
                    || op.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) ? 3
                    : 0x0;
        }
        return 0;
    }

    /**
     * 得到进程当前是否处于前台
     */
    public static boolean isProcessForeground(Context context) {
        // 先通过任务栈判断，失败后再读取进程文件判断
        try {
            // A SecurityException from the task query, or an IllegalStateException for a null
            // context or empty task list, is logged and falls through to the file checks instead
            // of returning.
            return isAppInForeground(context);
        } catch (SecurityException e) {
            Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 66), new Object[0]);
        } catch (Exception e) {
            Logger2.logError(e.getMessage(), e);
        }
        // Both file checks read data for this process's own pid. An IOException from either leads
        // to isRestrictedProcess, which returns false, so a complete failure reports background.
        int pid = android.os.Process.myPid();
        if (new File(HexDecryptUtils.decrypt(new byte[]{}, 115)).exists()) {
            try {
                return isProcessNormal(pid);
            } catch (IOException e) {
                Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 176), new Object[0]);
            }
        } else {
            try {
                return checkProcessStatusFlag(pid);
            } catch (IOException e) {
                Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 87), new Object[0]);
            }
        }
        return isRestrictedProcess(context);
    }

    public static boolean isRestrictedProcess(Context ctx) {
        // Always false, so isProcessForeground reports background whenever both the task check and
        // the file check fail.
        return false;
    }

    /**
     * Only the single most recent task is requested. Foreground means that task's top activity
     * belongs to this app's package; a null top activity gives false.
     */
    public static boolean isAppInForeground(Context context) throws IllegalStateException {
        if (null == context) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        String pkgName = context.getPackageName();

        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList == null || taskList.isEmpty()) {
            // An empty or null task list throws rather than returning false, so
            // isProcessForeground moves on to its fallback checks.
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }

        ComponentName top = taskList.get(0).topActivity;
        return top != null && pkgName.equals(top.getPackageName());
    }

    /**
     * 读取进程对应文件，按第41个字段的值判断前后台
     */
    public static boolean checkProcessStatusFlag(int pid) throws IOException {
        String statFilePath = String.format(HexDecryptUtils.decrypt(new byte[]{}, 0x7e), pid);
        String statInfo = readFileText(statFilePath);
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x36), statInfo);
        if (TextUtils.isEmpty(statInfo)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 0x4d));
        }
        // The text is split on a fixed separator. Index 40 is the 41st field, so at least 41
        // fields are needed, otherwise IOException is thrown. A value of 0 in that field means
        // true. A non-numeric field throws NumberFormatException, which is not an IOException and
        // so reaches the caller of isProcessForeground.
        String[] statList = statInfo.split(HexDecryptUtils.decrypt(new byte[]{}, 0xb0));
        if (statList != null && statList.length > 40) {
            int statFlag = Integer.parseInt(statList[40]);
            return statFlag == 0;
        } else {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 0x53));
        }
    }

    /**
     * 读取进程对应文件，内容中不含指定标记时返回true
     */
    public static boolean isProcessNormal(int pid) throws IOException {
        String statFilePath = String.format(HexDecryptUtils.decrypt(new byte[]{}, 211), pid);
        String statInfo = readFileText(statFilePath);
        Logger2.logWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 225),
                HexDecryptUtils.decrypt(new byte[]{}, 0xfe), statInfo);
        // Empty content is turned into IOException, so the caller falls back instead of reading
        // empty text as a result.
        if (TextUtils.isEmpty(statInfo)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 0x6a));
        }
        // True only when neither of the two fixed markers appears anywhere in the joined file
        // text.
        return !(statInfo.contains(Base64DecryptUtils.decrypt(new byte[]{}, 222))
                || statInfo.contains(HexDecryptUtils.decrypt(new byte[]{}, 54)));
    }

    public static String readFileText(String filePath) throws IOException {
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charsets.DEFAULT));
            String text = br.readLine();
            // The separator starts empty and is set after the first line, so it is placed only
            // between lines. A one-line file comes back unchanged, and an empty file gives an
            // empty string.
            String separator = "";
            while (text != null) {
                sb.append(separator);
                sb.append(text);
                separator = HexDecryptUtils.decrypt(new byte[]{}, 0xc2);
                text = br.readLine();
            }
            return sb.toString();
        } finally {
            // The finally block closes the reader even when opening succeeded but reading threw.
            if (br != null) {
                br.close();
            }
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 171));
            if (km != null) {
                return km.inKeyguardRestrictedInputMode();
            }
        }
        // False when the context is null or the service is unavailable.
        return false;
    }

    public static boolean isScreenOff(Context context) {
        boolean isScreenOff = false;
        if (context != null) {
            // On API 20 and later the screen counts as off only when every display reports state
            // 1. For example, two displays in states 1 and 2 give a count of 1, not 2, so the
            // result is false. Null entries are not counted, and a null or empty array or a failed
            // getDisplays call leaves the result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 181));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        int offDisplayCount = 0;
                        int len = displays.length;
                        for (int index = 0; index < len; index++) {
                            Display display = displays[index];
                            if (display != null && display.getState() == 1) {
                                offDisplayCount++;
                            }
                        }

                        if (offDisplayCount == displays.length) {
                            isScreenOff = true;
                        }
                    }
                }

            } else {
                // Older API levels fall back to PowerManager.isScreenOn; a null service leaves the
                // result false.
                PowerManager pm = (PowerManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 3));
                if (pm != null) {
                    isScreenOff = !pm.isScreenOn();
                }
            }
        }
        return isScreenOff;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager windowManager =
                (WindowManager) SdkContext.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 186));
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        int version = Build.VERSION.SDK_INT;
        // On API 17 and later, getRealMetrics covers the full display including system bars, while
        // getMetrics on older versions excludes them. A null WindowManager throws
        // NullPointerException, since nothing here checks for it.
        if (version >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }

        // Height comes first and width second, both in pixels.
        return new Pair<Integer, Integer>(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    public static Intent getBatteryStatusIntent(Context context) {
        Intent intent = null;
        try {
            if (context != null) {
                // registerReceiver with a null receiver returns the last sticky broadcast that
                // matches the filter without registering anything, so there is nothing to
                // unregister. A null context or any exception gives null.
                intent = context.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
            }
        } catch (Exception e) {
            // ignore exception
        }
        return intent;
    }

    public static boolean isCharging(Intent batteryStatus) {
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 95), -1);
            // Both charging and full count as charging. A null intent or a missing extra (read as
            // -1) gives false.
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        return false;
    }

    public static boolean isPluggedIn(Intent batteryStatus) {
        if (batteryStatus != null) {
            int chargePlug = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x99), -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            // Only USB and AC count; any other plug value or a missing extra (-1) gives false.
            return usbCharge || acCharge;
        }
        return false;
    }

    /**
     * @return 获取可用磁盘空间
     */
    public static long getAvailableExternalStorageSize() {
        String mountedState = HexDecryptUtils.decrypt(new byte[]{}, 12);
        try {
            if (mountedState.equals(Environment.getExternalStorageState())) {
                File envDirectory = Environment.getExternalStorageDirectory();

                if (envDirectory != null && envDirectory.exists()) {
                    StatFs stat = new StatFs(envDirectory.getPath());
                    // The block size and block count are widened to long before multiplying, so
                    // the product cannot overflow an int.
                    long blockSize = stat.getBlockSize();
                    long availableBlocks = stat.getAvailableBlocks();
                    return availableBlocks * blockSize;
                }
            }
        } catch (Throwable t) {
        }
        // An unmatched storage state, a missing directory or any Throwable all give 0.
        return 0L;
    }

    public static String intToIpAddress(int i) {

        // Reads the int as four bytes, lowest byte first, with fixed strings between them. For
        // example, 0x0100A8C0 gives 192, 168, 0, 1 in that order. The 0xFF mask keeps each part in
        // 0..255 even though >> carries the sign bit.
        return (i & 0xFF) +
                Base64DecryptUtils.decrypt(new byte[]{}, 0x5a) +
                (i >> 8 & 0xFF) +
                HexDecryptUtils.decrypt(new byte[]{}, 0x55) +
                (i >> 16 & 0xFF) +
                Base64DecryptUtils.decrypt(new byte[]{}, 0x85) +
                (i >> 24 & 0xFF);
    }

    /**
     * 获取本地IP，得到第一个匹配结果后立即返回
     */
    public static String getLocalIpAddress() {
        // Walks the interfaces in enumeration order and returns the first address that is neither
        // loopback nor IPv6. If no such address exists, or a SocketException occurs, a fixed
        // fallback string is returned.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en != null && en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 243) + ex.toString(), new Object[0]);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 111);
    }

    public static int getAvailableMemoryMb(Context context) {
        int memorySize = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 131));
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // On API 16 and later the value is total RAM; older versions report currently
            // available memory. Both are converted from bytes to MB by integer division, so
            // 3,221,225,472 bytes gives 3072. A null ActivityManager gives 0.
            if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.JELLY_BEAN + 0)) {
                memorySize = (int) (memoryInfo.totalMem / 1024L / 1024L);
            } else {
                memorySize = (int) (memoryInfo.availMem / 1024L / 1024L);
            }
        }
        return memorySize;
    }

    /**
     * 判断主线程调用栈最底层的类名是否与预期一致
     */
    public static boolean isMainThreadRootClassExpected() {
        // The last stack element is the outermost frame of the main thread. True only when its
        // class name equals a fixed name; an empty stack or null frame gives false.
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement rootElement = stackTrace[stackTrace.length - 1];
            if (rootElement != null) {
                String className = rootElement.getClassName();
                if (HexDecryptUtils.decrypt(new byte[]{}, 76).equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
