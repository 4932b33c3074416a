package com.bykv.vk.openvk.component.video.api.a;

import com.bykv.vk.openvk.component.video.api.c.d_2;

/**
 * Video cache folders: the root, four sub-folders, trimming, and the files of a cache entry.
 */
public interface b {
    void a(String root);

    String a();

    String b();

    String c();

    String d();

    void e();

    boolean a(d_2 cacheFileInfo);

    long b(d_2 cacheFileInfo);
}
