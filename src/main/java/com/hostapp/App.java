package com.hostapp;

import android.app.Application;

/**
 * The program's Application: hands its own lifecycle, and every activity's, to the lifecycle
 * services of the program's parts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
