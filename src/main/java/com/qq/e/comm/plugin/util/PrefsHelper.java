/*
 * Wraps one SharedPreferences file of the SDK's application context in static typed get and put
 * helpers. Each call reopens the file through getPrefs, and every write goes through apply, so it
 * returns at once, persists asynchronously and reports no failure.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class PrefsHelper {
  public static SharedPreferences getPrefs() {
    // Mode 0 is MODE_PRIVATE, so only this app can read the file; SdkContext must already hold a
    // context before any helper runs.
    return SdkContext.getInstance().getContext()
        .getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 93), 0);
  }

  public static SharedPreferences.Editor getEditor() {
    // Each call returns a fresh editor, and its changes take effect only when apply or commit is
    // called on it.
    return getPrefs().edit();
  }

  public static int getIntPref(String key, int defValue) {
    return getPrefs().getInt(key, defValue);
  }

  public static void putIntPref(String key, int value) {
    getEditor().putInt(key, value).apply();
  }

  public static long getLongPref(String key, long defValue) {
    return getPrefs().getLong(key, defValue);
  }

  public static void putLongPref(String key, long value) {
    getEditor().putLong(key, value).apply();
  }

  public static String getStringPref(String key, String defValue) {
    return getPrefs().getString(key, defValue);
  }

  public static void putStringPref(String key, String value) {
    getEditor().putString(key, value).apply();
  }

  public static boolean getBooleanPref(String key, boolean defValue) {
    return getPrefs().getBoolean(key, defValue);
  }

  public static void putBooleanPref(String key, boolean value) {
    getEditor().putBoolean(key, value).apply();
  }
}
