/*
 * Holds the cache file info of a video being played, which a() returns.
 */
package com.bykv.vk.openvk.component.video.a.a.b;

import com.bykv.vk.openvk.component.video.api.c.d_2;

/**
 * A cached video being played.
 */
public class b {
    private final d_2 info;

    public b(d_2 info) {
        this.info = info;
    }

    public d_2 a() {
        return info;
    }
}
