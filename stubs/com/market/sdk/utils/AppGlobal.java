package com.market.sdk.utils;

import android.app.Application;

/**
 * Stand-in for the Xiaomi market SDK's global context holder (an AAR, served by no registry).
 */
public class AppGlobal {
    private static Application context;

    public static void setContext(Application application) {
        context = application;
    }

    public static Application getContext() {
        return context;
    }
}
