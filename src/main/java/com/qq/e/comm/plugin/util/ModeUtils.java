/*
 * Reads an integer mode from the SDK config once, defaulting to 1, and caches it in a static
 * field; later reads reuse the cached value and answer two range checks against it.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.core.SdkContext;

public class ModeUtils {

    public static volatile Integer mCachedMode;

    /**
     * 获取模式，首次从配置读取（默认 1）并缓存
     */
    public static int getMode() {
        if (mCachedMode == null) {
            mCachedMode = SdkContext.getInstance()
                    .getConfig()
                    .getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 62)
                            , 1);
        }
        return mCachedMode;
    }

    /**
     * 是否为模式2或模式3
     */
    public static boolean isModeTwoOrThree() {
        int mode = getMode();
        return mode == 2 || mode == 3;
    }

    /**
     * True only for modes 1 and 2; mode 3 or any other value gives false.
     */
    public static boolean isModeOneOrTwo() {
        int mode = getMode();
        return mode == 2 || mode == 1;
    }
}
