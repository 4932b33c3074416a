package com.bykv.vk.openvk.component.video.a.e;

import java.io.File;

/**
 * The files of a cached video: the finished file and the one still being downloaded.
 */
public final class c_2 {
    private c_2() {
    }

    /** Size of the cached video's file; 0 when it is not there. */
    public static long a(String dir, String name) {
        File file = b(dir, name);
        return file.exists() ? file.length() : 0L;
    }

    public static File b(String dir, String name) {
        return new File(dir, name);
    }

    public static File c(String dir, String name) {
        return new File(dir, name + ".temp");
    }
}
