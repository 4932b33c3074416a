/*
 * Moves the broadcast's work onto a background handler, so onReceive returns at once on the main
 * thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 事件库注册的广播接收器：收到广播后在后台线程触发上传。
 */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundHandler.post(new ActionReceiverTask(this, intent));
    }
}
