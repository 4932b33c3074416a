/*
 * A mutable holder for the app details a download ad shows, such as developer, version and policy
 * URLs, filled through setters and read through public fields.
 */
package com.qq.e.comm.plugin.model;

/**
 * The details a download ad gives about its app.
 */
public class AppInfo {

    public String appName;
    public String developer;
    /**
     * Stored as given by setUpdateTime; 0 until set, with no unit conversion here.
     */
    public long updateTime;
    public String versionName;
    public String permissionsUrl;
    public String privacyUrl;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }
}
