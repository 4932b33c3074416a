/*
 * Broadcast receiver that, for any intent, sends message 10 to the scheduler's handler. The upload
 * check then runs on that handler's thread, not inside onReceive.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * TaskScheduler 注册的广播接收器：收到广播后让调度线程检查网络并安排上传
 */
public class ScheduleReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;

    public final TaskScheduler scheduler;

    public ScheduleReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so every broadcast this receiver gets asks for the
        // same check.
        TaskScheduler.getHandler(scheduler).sendEmptyMessage(MSG_UPLOAD);
    }
}
