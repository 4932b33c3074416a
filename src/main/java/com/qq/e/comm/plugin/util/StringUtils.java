package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.core.SdkContext;

/**
 * Utilities for joining string fragments while keeping the result within a configured length.
 */
public class StringUtils {

    /**
     * Joins text and extra when their combined length is within the configured limit;
     * otherwise logs and reports the overflow and returns text unchanged.
     */
    public static String concatWithinLimit(String text, String extra) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(extra)) {
            return text;
        }

        int maxLen = SdkContext.getInstance().getConfig().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 136), 2000);
        if (text.length() + extra.length() <= maxLen) {
            return StringChecker.append(text, Base64DecryptUtils.decrypt(new byte[]{}, 23), extra);
        } else {
            Logger2.debugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 99), new Object[]{text, extra});
            ReportManager.report(100022, null);
        }
        return text;
    }

    /**
     * Returns the result of {@link StringChecker} for the given string.
     */
    public static boolean isValid(String s) {
        return StringChecker.check(s, HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 62));
    }

    /**
     * Same as {@link #concatWithinLimit(String, String)}, using a different limit key,
     * separator and report code.
     */
    public static String concatWithinLimitChecked(String text, String extra) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(extra)) {
            return text;
        }

        int maxLen = SdkContext.getInstance().getConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 97), 2000);
        if (text.length() + extra.length() <= maxLen) {
            return StringChecker.append(text, HexDecryptUtils.decrypt(new byte[]{}, 249), extra);
        } else {
            Logger2.debugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 128), text, extra);
            ReportManager.report(100162, null);
        }
        return text;
    }
}
