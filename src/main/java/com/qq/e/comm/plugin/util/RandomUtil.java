/*
 * Random sampling helpers that share one time-seeded Random. shouldSample draws against a
 * configured rate out of 10000.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.ConfigReader;

import java.util.Random;

public class RandomUtil {

    public static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    /**
     * Returns true with probability n/maxValue. For n=10 and maxValue=10000, it passes when
     * nextInt returns 0 to 9, about 0.1%. Non-positive inputs give false, and n >= maxValue gives
     * true without a draw.
     */
    public static boolean isWithinRate(int n, int maxValue) {
        if (n <= 0 || maxValue <= 0) {
            return false;
        }
        if (n >= maxValue) {
            return true;
        }
        int nextInt = random.nextInt(maxValue);
        if (nextInt < n) {
            return true;
        }
        return false;
    }

    public static boolean shouldSample() {
        ConfigReader reader = SdkContext.getInstance().getConfig();
        if (reader != null) {
            // The default ratio of 10 means one in a thousand. Without a config reader, nothing is
            // sampled.
            int ratio = reader.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 202), 10);
            return RandomUtil.isWithinRate(ratio, 10000);
        }else {
            return false;
        }
    }

}
