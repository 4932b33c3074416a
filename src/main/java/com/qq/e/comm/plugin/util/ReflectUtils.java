/*
 * Gathers device values behind a one-time reflective gate. isReflectiveCheckPassed calls a static
 * no-argument method found by reflection and caches whether it returned an expected string.
 * getCachedProp and getSecureSettingInt check that gate first and yield an empty string or -1 when
 * it fails. Otherwise getCachedProp reads through invokeStringMethod, which calls a static
 * String-to-String method reflectively and returns a fallback on any error; that result is cached
 * too.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

import com.qq.e.comm.plugin.core.SdkContext;

public class ReflectUtils {

    public static String cachedProp;
    public static Boolean cachedFlag;

    /**
     * 获得缓冲的属性字符串
     */
    public static String getCachedProp() {
        if (cachedProp == null) {
            if (!isReflectiveCheckPassed()) {
                // Caching the empty string means this method does not run the gate again on later
                // calls.
                cachedProp = "";
            } else {
                cachedProp = invokeStringMethod(Base64DecryptUtils.decrypt(new byte[]{}, 15)
                        , HexDecryptUtils.decrypt(new byte[]{}, 23));
            }
        }
        return cachedProp;
    }

    /**
     * 反射调用一个静态字符串方法，失败时返回回退值
     */
    public static String invokeStringMethod(String arg, String fallback) {
        if (!TextUtils.isEmpty(arg)) {
            // res starts as the fallback, so an exception at any step before the invoke assignment
            // still returns the fallback.
            String res = fallback;
            try {
                Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 32));
                String name = HexDecryptUtils.decrypt(new byte[]{}, 51);
                Method method = clazz.getDeclaredMethod(name, String.class);
                res = (String) method.invoke(clazz, arg);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160) + res);
            } catch (Throwable throwable) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 223) + throwable.getMessage());
            }
            return res;
        }
        return fallback;
    }

    /**
     * 直接调用 Android 内置方法
     */
    public static int getSecureSettingInt() {
        if (!isReflectiveCheckPassed()) {
            return -1;
        } else {
            return Settings.Secure.getInt(SdkContext.getInstance().getContext()
                    .getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 122), -1);
        }
    }

    /**
     * 检查反射调用的静态方法是否返回期望值，结果会被缓存
     */
    public static boolean isReflectiveCheckPassed() {
        if (cachedFlag == null) {
            String clsName = HexDecryptUtils.decrypt(new byte[]{}, 108);
            try {
                Class<?> para = Class.forName(clsName);
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 230);
                Method method = para.getMethod(methodName);
                method.setAccessible(true);
                // Calling equals on the expected string avoids a NullPointerException when the
                // method returns null; a null or different result sets the flag to false.
                cachedFlag = Base64DecryptUtils.decrypt(new byte[]{}, 141).equals(method.invoke(para));
            } catch (Exception e) {
                // Lookup or invocation failures also cache false, so later calls skip the
                // reflection.
                cachedFlag = false;
            }
        }
        return cachedFlag;
    }

}
