/*
 * Runnable that fetches one event id's config through CloudConfigManager and then drops that id
 * from the event-able map. The id is removed only after fetchConfigs returns.
 */
package com.xiaomi.onetrack.core;

import java.util.ArrayList;

/**
 * 上传回包中出现更新版本的事件配置后，拉取该配置，并清除其待刷新标记
 */
public class ResponseParseTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String id;

    public ResponseParseTask(CloudConfigManager.ConfigHandler handler, String id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        CloudConfigManager.fetchConfigs(ids);
        CloudConfigManager.getEventAbleMap().remove(id);
    }
}
