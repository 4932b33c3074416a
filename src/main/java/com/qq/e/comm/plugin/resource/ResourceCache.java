package com.qq.e.comm.plugin.resource;

import android.text.TextUtils;

import com.qq.e.comm.plugin.model.AdRequirement;
import com.qq.e.comm.plugin.util.CacheFileUtil;

import java.io.File;

/**
 * Finds the cached copy of the resource an ad renders with.
 */
public class ResourceCache {

    private static final ResourceCache INSTANCE = new ResourceCache();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    /** The cached resource file, or null when it is not cached. */
    public File find(AdRequirement requirement) {
        if (requirement == null || TextUtils.isEmpty(requirement.resourceUrl)) {
            return null;
        }
        File file = CacheFileUtil.getHashedCacheFile(requirement.resourceUrl);
        return file != null && file.exists() ? file : null;
    }
}
