package com.qq.e.comm.plugin.preload.init;

import android.content.Context;

import com.qq.e.comm.plugin.util.CacheFileUtil;

/**
 * Creates the cache folders that preloaded ad resources go to.
 */
public class PreloadInitializer {

    public static void init(Context context) {
        CacheFileUtil.getContextCacheDir(context);
        CacheFileUtil.getSdkDir();
        CacheFileUtil.getTmpDir();
    }
}
