/*
 * Saves one event and then triggers upload work for it. It inserts the event into the given
 * EventStore, notifies the cleanup-package EventStore singleton, logs the plugin id and extra
 * data, then asks the upload manager to dispatch at the event's own priority.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.util.Logger2;

public class EventSaveTask implements Runnable{
    public final EventStore cache;
    public final EventData event;

    public EventSaveTask(EventStore oCache, EventData oEvent) {
        cache = oCache;
        event = oEvent;
    }

    @Override
    public void run() {
        try {
            EventStore.insert(cache, event);

            // This runs only after a successful insert. If insert throws, the callback, the log
            // line and the dispatch are all skipped, and the catch below only logs the error.
            com.xiaomi.onetrack.cleanup.EventStore eventDispatcher = com.xiaomi.onetrack.cleanup.EventStore.getInstance();
            eventDispatcher.dispatchCallback(event);

            // 日志记录
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                          HexDecryptUtils.decrypt(new byte[]{}, 232)
                          + event.getPluginId()
                          + Base64DecryptUtils.decrypt(new byte[]{}, 236)
                          + event.getExtra().toString());

            int priority = event.getPriority();
            // The event's own priority is passed through unchanged, and log files are never
            // appended here.
            UploadManager.getInstance().dispatch(priority, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 71),
                              HexDecryptUtils.decrypt(new byte[]{}, 201),
                              e);
        }
    }
}
