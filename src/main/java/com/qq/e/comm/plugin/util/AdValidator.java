/*
 * Small predicates that check a string prefix, a response code of 100 and a string length of 1 to
 * 12 characters.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.response.NetResponse;

public class AdValidator {

    public static boolean startsWithPrefix(String value) {
        // value must not be null, since startsWith is called on it directly.
        if (value.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
            return true;
        }
        return false;
    }

    public static boolean isStatusSuccess(NetResponse response) {
        return response.getCode() == 100;
    }

    public static boolean isValidLength(String value) {
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }
}
