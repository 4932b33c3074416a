/*
 * Registers one shared ActionReceiver for two broadcast actions. init creates the single instance
 * once, and its constructor hands a RegisterTask to BackgroundExecutor. register, by contrast,
 * registers the receiver right away on the calling thread. Every registration uses the same static
 * receiver object.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.executor.BackgroundExecutor;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance;
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 189);

    private ReceiverRegistrar(Context context) {
        // The application context is passed to the queued task instead of the caller's context.
        final Context applicationContext = context.getApplicationContext();
        BackgroundExecutor.post(new RegisterTask(this, applicationContext));
    }

    public static void init(Context context) {
        // Only the first call creates the instance and posts the task; later calls do nothing,
        // whatever context they pass.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 41));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 99));
        context.registerReceiver(receiver, intentFilter);
    }
}
