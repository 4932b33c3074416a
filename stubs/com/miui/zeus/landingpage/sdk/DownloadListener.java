package com.miui.zeus.landingpage.sdk;

/**
 * Stand-in for the MiMo landing-page SDK's download listener (an SDK AAR, not served here): the
 * download and install steps of an app that an ad offers, by package name.
 */
public interface DownloadListener {

    void onDownloadStarted(String packageName);

    void onDownloadProgressUpdated(String packageName, int progress);

    void onDownloadPaused(String packageName);

    void onDownloadFailed(String packageName, int code);

    void onDownloadFinished(String packageName);

    void onInstallStart(String packageName);

    void onInstallSuccess(String packageName);

    void onInstallFailed(String packageName, int code);

    void onCancelDownload(String packageName);
}
