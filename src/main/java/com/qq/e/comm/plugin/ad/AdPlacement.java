/*
 * Each placement maps to a fixed code, 1 through 12 in declaration order. The value field and
 * getCode() give the same number.
 */
package com.qq.e.comm.plugin.ad;

/**
 * The ad placements the plug-in serves, each with its code.
 */
public enum AdPlacement {
    SPLASH(1),
    REWARDVIDEOAD(2),
    REWARDVIDEOAD2(3),
    UNIFIED_INTERSTITIAL(4),
    UNIFIED_INTERSTITIAL_FULLSCREEN(5),
    INTERSTITIAL3(6),
    INTERSTITIAL3_FULL(7),
    UNIFIED_BANNER(8),
    Banner2(9),
    NATIVEUNIFIEDAD(10),
    NATIVEEXPRESSAD(11),
    EXPRESS2(12);

    public final int value;

    AdPlacement(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }
}
