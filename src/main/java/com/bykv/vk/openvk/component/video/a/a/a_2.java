package com.bykv.vk.openvk.component.video.a.a;

import com.bykv.vk.openvk.component.video.api.c.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A video being downloaded into the cache; {@link #a} holds those running, by key.
 */
public class a_2 {
    public static final Map<String, a_2> a = new ConcurrentHashMap<>();

    private final d_2 info;

    public a_2(d_2 info) {
        this.info = info;
    }

    public d_2 a() {
        return info;
    }
}
