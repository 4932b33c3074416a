/*
 * Checks whether the caller or this app holds one fixed permission, returning true only for
 * PERMISSION_GRANTED, which is 0.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PermissionUtil {
    public static boolean hasCallingPermission(Context context) {
        if (context.checkCallingOrSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 190)) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
