/*
 * Runs after an event is stored. It wraps the event's name, id, plugin id and extra JSON in an
 * event-package EventBatch and takes out the monitoring records it yields. Each record goes into
 * the link store, and then one upload is requested.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.TaskScheduler;

import java.util.List;

/**
 * 事件入库后的回调：取出事件中的监测链接，存入链接库并安排检测。
 */
public class CallbackTask implements Runnable {
    public final EventStore eventStore;
    public final EventData event;

    public CallbackTask(EventStore eventStore, EventData event) {
        this.eventStore = eventStore;
        this.event = event;
    }

    @Override
    public void run() {
        EventBatch batch = new EventBatch(event.getEventName(), event.getEventId(), event.getPluginId(),
                String.valueOf(event.getExtra()));
        List<EventRecord> records = batch.getEvents();
        // With no records, neither inserts nor an upload request happen.
        if (records == null || records.isEmpty()) {
            return;
        }
        for (EventRecord record : records) {
            EventStore.insertRecord(eventStore, record);
        }
        // One upload request covers all the records just inserted.
        TaskScheduler.getInstance().requestUpload();
    }
}
