/*
 * Either keeps or removes a cached device id in private shared preferences, depending on whether a
 * given string falls inside a configured sampling percentage. One lazily created instance is
 * shared.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class SamplingPrefs {

    public static volatile SamplingPrefs instance;

    private void clearCachedId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 223), 0).edit();
        editor.remove(HexDecryptUtils.decrypt(new byte[]{}, 60));
        editor.apply();
    }

    public static SamplingPrefs getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (SamplingPrefs.class) {
                if (instance == null) {
                    instance = new SamplingPrefs();
                }
            }
        }
        return instance;
    }

    private void saveCachedId() {
        SharedPreferences.Editor editor = SdkContext.getInstance().getContext().getApplicationContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 17), 0).edit();
        String id = DeviceFlags.getId();
        editor.putString(Base64DecryptUtils.decrypt(new byte[]{}, 28), id);
        editor.apply();
    }

    public void applySampling(String value) {
        try {
            int percent = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 218), 0);
            // The hash modulo 100 lies in -99..99 and abs maps it to 0..99, so a percent of 0, the
            // default, always clears. For example, with 30, a hash of -1217 gives 17 and saves,
            // while 1234 gives 34 and clears.
            if (!TextUtils.isEmpty(value) && Math.abs(value.hashCode() % 100) < percent) {
                saveCachedId();
            } else {
                clearCachedId();
            }
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage(), new Object[0]);
        }
    }
}
