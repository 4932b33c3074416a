package com.fenrofen.app.core.common.util;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void e2(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
