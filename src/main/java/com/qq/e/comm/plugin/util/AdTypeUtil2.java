/*
 * Maps config keys to small integer ad types and answers predicates on them. Every predicate goes
 * through resolveType, which also records its result in the static lastType.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class AdTypeUtil2 {

    public static Integer lastType;
    public static Map<Integer, String> typeNames;

    public static boolean isOtherType(String key) {
        int type = resolveType(key);
        // Any other value counts as "other", negatives included.
        if (type == 0 || type == 2) {
            return false;
        }
        return true;
    }

    public static boolean isBetweenZeroAndOne(double value) {
        // Both bounds are exclusive, so 0.0 and 1.0 return false.
        if (value <= 0.0d || value >= 1.0d) {
            return false;
        }
        return true;
    }

    public static boolean isZero(double value) {
        return value == 0.0d;
    }

    public static boolean isTypeFour(String key) {
        return resolveType(key) == 4;
    }

    public static String getTypeName(String key) {
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{26, 91}, 91));
            typeNames.put(3, HexDecryptUtils.decrypt(new byte[]{-98, -36}, 223));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 12));
        }
        // Types without an entry, such as 0, give null.
        return typeNames.get(resolveType(key));
    }

    public static int resolveType(String key) {
        lastType = SdkContext.getInstance().getConfig().getInt(key, 0);
        // values of 10000 and above are looked up again as a key of their own
        if (lastType >= 10000) {
            // Only one level of indirection is followed; if the second lookup also gives 10000 or
            // more, that value is returned as it is.
            lastType = ConfigManager.getInstance().getInt(String.valueOf(lastType), 0);
        }
        return lastType;
    }
}
