package com.bykv.vk.openvk.component.video.api.a;

import java.io.File;

/**
 * The files of one cache folder and how many of them it may hold.
 */
public class a_2 {
    private final File[] files;
    private final int limit;

    public a_2(File[] files, int limit) {
        this.files = files;
        this.limit = limit;
    }

    public File[] a() {
        return files;
    }

    public int b() {
        return limit;
    }
}
