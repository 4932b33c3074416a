/*
 * A singleton whose init runs RandomUtil.init and then logs that the modules were set up.
 */
package com.qq.e.comm.plugin.module;

import com.qq.e.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.RandomUtil;

/**
 * Prepares the plug-in's shared modules at start.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // The log line follows only if this call returns normally.
        RandomUtil.init();
        Logger2.log("ModuleManager", "init");
    }
}
