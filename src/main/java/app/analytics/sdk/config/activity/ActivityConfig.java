/*
 * Finds the app's launcher activity through the package manager and returns its class name
 * relative to the package.
 */
package app.analytics.sdk.config.activity;

import android.content.Context;
import android.content.Intent;

import app.download.util.ContextHolder;

/**
 * The game's activity: the app's launcher activity, by its name within the package.
 */
public class ActivityConfig {

    private static final ActivityConfig instance = new ActivityConfig();

    public static ActivityConfig getInstance() {
        return instance;
    }

    public String getActivityName() {
        Context context = ContextHolder.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher entry the name is "".
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        String name = launch.getComponent().getClassName();
        String prefix = context.getPackageName() + ".";
        // E.g. package com.example.game and class com.example.game.MainActivity give
        // "MainActivity"; a class outside the package keeps its full name.
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }
}
