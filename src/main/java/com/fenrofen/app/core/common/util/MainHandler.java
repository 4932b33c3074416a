package com.fenrofen.app.core.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
