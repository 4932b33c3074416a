/*
 * Helpers for detecting the network type and following HTTP redirects, built on Android
 * connectivity and telephony services. getMobileNetworkType reads the mobile radio type. For LTE
 * on Android 10 and later it passes the type through adjustCodeByServiceState, which may swap it
 * for 10013 when the service-state text matches isSpecialServiceState. That text is read for the
 * default data subscription through reflection when getDefaultDataSubscriptionId yields one.
 * followRedirects follows 301/302/303 responses by hand, copying timeouts and request headers to
 * each new connection and reporting hop counts, while isNetworkConnected is a separate
 * connectivity check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetUtil {
    /**
     * Returns networkType unchanged unless the device-config check is on and the service state
     * matches; any throwable from the telephony calls also leaves it unchanged.
     */
    public static int adjustCodeByServiceState(Context context, int networkType) {
        if (SdkContext.getInstance().getDeviceConfig().isServiceStateCheckEnabled()) {
            try {
                // 获取服务状态
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                ServiceState serviceState = null;
                int subscriptionId = getDefaultDataSubscriptionId();
                if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    // 通过反射按默认数据卡的订阅ID获取服务状态
                    String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 211);
                    // A reflection failure is only printed; the plain getServiceState() below then
                    // serves as the fallback.
                    try {
                        Method method = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, subscriptionId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null) {
                    if (isSpecialServiceState(serviceState.toString())) {
                        // Example: an LTE input of 13 comes back as 10013 when the state text
                        // matches.
                        networkType = 10013;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型，非移动网络时返回null
     */
    public static String getMobileNetworkType() {
        Context context = SdkContext.getInstance().getContext();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 95));
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // Wi-Fi, Ethernet or no active network skip this block and end in null.
            if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                int networkType = telephonyManager.getNetworkType();
                // When TelephonyManager reports UNKNOWN (0), the NetworkInfo subtype is used
                // instead.
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkType = netInfo.getSubtype();
                }
                // The setting defaults to 1, so the adjustment is on unless the setting is
                // changed; it applies only to LTE (13) on API 29 and later.
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 8), 1) == 1
                ) {
                    return String.valueOf(adjustCodeByServiceState(context, networkType));
                } else {
                    return networkType + "";
                }
            }
        } catch (Exception e) {
        }
        // Any exception, such as a null system service, also ends here, so callers cannot tell it
        // apart from a non-mobile network.
        return null;
    }

    public static HttpURLConnection followRedirects(HttpURLConnection urlConnection) throws IOException {
        if (urlConnection == null) {
            return null;
        }
        // Upper bound on the connections attempted, 3 by default.
        int defaultMaxRequestTimes = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 183), 3);
        int connectTimeout = urlConnection.getConnectTimeout();
        int readTimeout = urlConnection.getReadTimeout();
        // Read before the first connect(), because HttpURLConnection refuses getRequestProperties
        // once connected; these headers and the timeouts are replayed on every redirect
        // connection.
        Map<String, List<String>> requestProperties = urlConnection.getRequestProperties();
        int requestTimes;
        HttpURLConnection lastConnection = urlConnection;
        // Trace with the default of 3: a 302 then a 200 breaks with requestTimes at 1, while three
        // 302s in a row leave requestTimes at 3 and trip the limit below. A limit of 0 skips the
        // loop and throws without connecting.
        for (requestTimes = 0; requestTimes < defaultMaxRequestTimes; requestTimes++) {
            lastConnection.connect();
            int responseCode;
            try {
                responseCode = lastConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                // Rethrown as IOException so callers handle a single exception type.
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(responseCode)) {
                break;
            }
            String redirectUrl = lastConnection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            lastConnection.disconnect();
            // Resolved against the current URL so a relative redirect target works.
            lastConnection = (HttpURLConnection) new URL(lastConnection.getURL(), redirectUrl).openConnection();
            lastConnection.setConnectTimeout(connectTimeout);
            lastConnection.setReadTimeout(readTimeout);
            if (requestProperties != null && !requestProperties.isEmpty()) {
                for (Map.Entry<String, List<String>> ep : requestProperties.entrySet()) {
                    String key = ep.getKey();
                    List<String> vl = ep.getValue();
                    if (vl != null && !vl.isEmpty()) {
                        for (String value : vl) {
                            lastConnection.addRequestProperty(key, value);
                        }
                    }
                }
            }
        }
        // Reaching the limit means every attempt was a redirect; the failure is reported with code
        // 100322 and the limit, then thrown with the last URL.
        if (requestTimes == defaultMaxRequestTimes) {
            ReportManager.report(100322, null, defaultMaxRequestTimes);
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 58) + defaultMaxRequestTimes
                    + Base64DecryptUtils.decrypt(new byte[]{}, 207)
                    + lastConnection.getURL());
        }
        // Any redirect followed is reported with the hop count and the first and final URLs; the
        // returned connection has already been connected.
        if (requestTimes > 0) {
            ReportParams params = new ReportParams();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 207), urlConnection.getURL().toString());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), lastConnection.getURL().toString());
            ReportManager.report(100342, null, requestTimes, params);
        }
        return lastConnection;
    }

    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; 307 and 308 responses are returned to the caller as final.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 2));
            if (connectivityManager != null) {
                try {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // Both isConnected() and state CONNECTED must hold; a null context,
                        // service or NetworkInfo, or any throwable, gives false.
                        return networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
                    }
                } catch (Throwable e) {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isSpecialServiceState(String state) {
        return !TextUtils.isEmpty(state) && (state.contains(HexDecryptUtils.decrypt(new byte[]{}, 21)) || state.contains(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
    }

    public static int getDefaultDataSubscriptionId() {
        // SubscriptionManager.getDefaultDataSubscriptionId exists from API 24; older versions get
        // INVALID_SUBSCRIPTION_ID, which makes adjustCodeByServiceState skip the reflective
        // lookup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }
}
