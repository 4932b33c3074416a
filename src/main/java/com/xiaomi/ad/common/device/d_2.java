/*
 * Loads a class whose name is a decoded string once, in a static initializer, and creates one
 * instance of it. It keeps one of that class's Context-taking methods in c and checks that three
 * more exist. a(Context) invokes the stored method on the instance and returns its String result.
 * Any failure while loading or invoking is logged through MLog and leaves null in place, so
 * callers must accept null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class d_2 {
    public static Class<?> b;
    public static Object a;
    public static Method c;

    // Resolve the provider class and its methods by reflection
    static {
        String clz = HexDecryptUtils.decrypt(new byte[]{}, 217);
        try {
            b = Class.forName(clz);
            // newInstance needs an accessible no-argument constructor; if it fails, a stays null
            // and every lookup returns null.
            a = b.newInstance();
            String method = HexDecryptUtils.decrypt(new byte[]{}, 187);
            // This result is discarded, but a missing method still throws here and skips the rest
            // of the block, so c stays null.
            b.getMethod(method, Context.class);
            method = HexDecryptUtils.decrypt(new byte[]{}, 158);
            c = b.getMethod(method, Context.class);
            method = Base64DecryptUtils.decrypt(new byte[]{}, 186);
            b.getMethod(method, Context.class);
            method = HexDecryptUtils.decrypt(new byte[]{}, 153);
            b.getMethod(method, Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(
                new byte[]{}, 35),
                HexDecryptUtils.decrypt(new byte[]{}, 75),
                e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        String invoke = null;
        // Returns null without invoking when the instance or the method was not resolved.
        if (!(a == null || method == null)) {
            try {
                // A result that is not a String throws ClassCastException, which is caught here so
                // the method returns null.
                invoke = (String) method.invoke(a, context);
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 162), e);
            }
        }
        return invoke;
    }
}
