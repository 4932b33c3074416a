/*
 * Runnable that passes a list of entries to ConfigManager2.saveEntriesFor on whichever thread runs
 * it, logging the list first when debug logging is on.
 */
package com.xiaomi.onetrack.core;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * 将列表交给 ConfigManager2 处理的任务
 */
public class BatchInsertTask implements Runnable {
    /** 管理器实例 */
    public final ConfigManager2 store;
    /** 待处理的数据列表 */
    public final ArrayList events;

    /**
     * 构造方法
     * @param eventManager 管理器实例
     * @param arrayList 待处理的数据列表
     */
    public BatchInsertTask(ConfigManager2 eventManager, ArrayList arrayList) {
        store = eventManager;
        events = arrayList;
    }

    @Override
    public void run() {
        if (Logger2.isDebug) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 234) + events);
        }
        // The list is handed over as it is, so the caller should not change it after queuing this
        // task.
        ConfigManager2.saveEntriesFor(store, events);
    }
}
