/*
 * Runnable that, when run, registers ReceiverRegistrar's broadcast receivers for the stored
 * context through its static register method.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;

/**
 * 在后台线程注册 ReceiverRegistrar 的广播接收器。
 */
public class RegisterTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegisterTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
