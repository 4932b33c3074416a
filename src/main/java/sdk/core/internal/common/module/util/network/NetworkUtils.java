/*
 * Looks up the active network through ConnectivityManager. It then either reports whether that
 * network is connected or sorts it into an AdNetType, and isNetworkType compares that type by its
 * int value against the caller's code.
 */
package sdk.core.internal.common.module.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

/** The device's network state. */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the active network is of the kind given (an AdNetType value). */
    public static boolean isNetworkType(Context context, int type) {
        return networkType(activeNetwork(context)).value() == type;
    }

    private static AdNetType networkType(NetworkInfo info) {
        // A missing network or one not yet connected counts as none, so isNetworkType(context,
        // NETWORK_NONE.value()) is true while offline.
        if (info == null || !info.isConnected()) {
            return AdNetType.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return AdNetType.NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, is also reported as
        // none.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return AdNetType.NETWORK_NONE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return AdNetType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return AdNetType.NETWORK_2G;
            // Every mobile subtype not listed above, unknown ones included, is reported as 3G.
            default:
                return AdNetType.NETWORK_3G;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which both callers treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
