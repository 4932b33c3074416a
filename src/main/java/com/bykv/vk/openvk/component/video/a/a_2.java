package com.bykv.vk.openvk.component.video.a;

/**
 * How many files each video cache folder may hold before it is trimmed.
 */
public final class a_2 {
    private a_2() {
    }

    /** the folder of a_2.c() */
    public static int b() {
        return 10;
    }

    /** the folder of a_2.a() */
    public static int c() {
        return 20;
    }

    /** the folder of a_2.b() */
    public static int d() {
        return 15;
    }

    /** the folder of a_2.d() */
    public static int e() {
        return 15;
    }
}
