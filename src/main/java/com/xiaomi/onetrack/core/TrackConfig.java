/*
 * Static checks used before tracking work. They report whether the stored credentials and the
 * device state allow tracking, whether the network is connected, and how long to wait before a
 * given retry. A shared flag records whether the store is empty.
 */
package com.xiaomi.onetrack.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

public class TrackConfig {
    private static String tag = Base64DecryptUtils.decrypt(new byte[]{}, 35);
     private static volatile boolean storeEmpty = false;
     private static volatile boolean isTracking = true;

     public static boolean isIdentityValid() {
         try {
             ConfigManager configManager = ConfigManager.getInstance();
             String[] credentials = configManager.getCredentials();
             // Tracking is valid only when the first two credential strings are both non-empty; an
             // array shorter than two throws and ends up as false.
             boolean isValid = !TextUtils.isEmpty(credentials[0]) && !TextUtils.isEmpty(credentials[1]);
             boolean isRestricted = DeviceInfo.isRestricted(tag);
             return isValid && !isRestricted;
         } catch (Exception e) {
             Logger2.logError(tag, Base64DecryptUtils.decrypt(new byte[]{}, 221), e);
         }
         return false;
     }

     public static synchronized boolean isStoreEmpty() {
         return storeEmpty;
     }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * In debug mode the retry happens at once with a wait of 0. Otherwise the wait is read from
     * the interval map of the core ConfigManager under key retryCount + 1, so retryCount 0 reads
     * key 1. If the lookup throws, including when a missing key is unboxed from null, the default
     * of 60000 stays.
     */
    public static int getRetryInterval(int retryCount) {
         if (Logger2.debugMode) {
             Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 94));
             return 0;
         }
        int retryInterval = 60000;
         try {
             retryInterval = com.xiaomi.onetrack.core.ConfigManager.getIntervalMap().get(retryCount + 1);
         } catch (Exception ignored) {
         }
         Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 216) + retryInterval);
         return retryInterval;
    }

     /**
      * The flag is volatile and also guarded by the class lock, and this class only sets and reads
      * it.
      */
     public static synchronized void setStoreEmpty(boolean empty) {
         storeEmpty = empty;
     }
}
