/*
 * A mutable holder for a download ad's app: package, store figures, size, install status and the
 * nested AppInfo. It is filled through its setters and read through its public fields.
 */
package com.qq.e.comm.plugin.model;

/**
 * The app a download ad offers: package, store figures and its install status.
 */
public class ApkInfo {

    /**
     * Null until setAppInfo is called; the other fields start as null or 0.
     */
    public AppInfo appInfo;
    public String packageName;
    public int rating;
    public long downloadCount;
    public double score;
    public String appName;
    public String iconUrl;
    public String description;
    public long packageSize;
    /**
     * 0 until setStatus is called; no value range is enforced here.
     */
    public int status;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * packageName is the one field with a getter; the rest are read directly.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
