package com.bykv.vk.openvk.component.video.a.a.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cached videos being played, by key.
 */
public final class c_2 {
    public static final Map<String, b> a = new ConcurrentHashMap<>();

    private c_2() {
    }
}
