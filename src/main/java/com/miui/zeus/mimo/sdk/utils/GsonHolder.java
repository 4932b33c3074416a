package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

/** The one Gson instance of the ad sdk. */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson b() {
        return GSON;
    }
}
