package com.xiaomi.gamecenter.sdk.entry;

/**
 * Part of the game SDK stand-in (outside SDK): the game's id, handed to the SDK at its start.
 */
public class MiAppInfo {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
