/*
 * Defines the set of calls that a single ad provider implements. Abstract methods cover
 * requesting, loading, showing and closing ads, results of permissions and activities, the ad
 * type, and building ad and banner requests. Every other method is an optional hook. Most hooks
 * have empty bodies, shouldShowAd returns false, and the two task getters return null, so a
 * subclass overrides only the hooks it uses. The lifecycle hooks take the same arguments as the
 * Activity callbacks they are named after.
 */
package com.lorbetro.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.sdk.impl.AdRequest;
import app.sdk.impl.AdTask;
import app.sdk.impl.ErrorCallback;

public abstract class AdListenerBase {

    /**
     * Outcomes are given to the callback instead of a return value, so a request can finish later.
     */
    public abstract void requestAd(HashMap<String, String> params, ErrorCallback callback);

    public abstract boolean isReady();

    public abstract void onAdLoaded(ErrorCallback callback);

    public abstract boolean isAdLoaded();

    public abstract boolean canShowAd();

    public abstract void bindCallback(ErrorCallback callback);

    public abstract void showAd(ErrorCallback callback, int result);

    public abstract void onAdClosed();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract int getAdType();

    public void sendParams(HashMap<String, String> params, ErrorCallback callback) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigLoaded(HashMap<String, String> params) {
    }

    public void onTrackEvent(String key, String value) {
    }

    /**
     * By default the runnable is never run; a subclass that needs delayed work must override this.
     */
    public void runDelayed(Context context, Runnable runnable) {
    }

    /**
     * Returns a boxed false, so callers that unbox it get false unless a subclass overrides it.
     */
    public Boolean shouldShowAd() {
        return false;
    }

    public abstract void onPermissionsResult(int code, String[] permissions, String key, String value, ErrorCallback callback);

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityAttached(Activity activity) {
    }

    public void onActivityRestarted(Activity activity) {
    }

    public void onActivityUserLeave(Activity activity) {
    }

    public abstract AdRequest getAdView();

    public abstract AdRequest getBannerView();

    public void onAdFinished() {
    }

    public void onReport(String key, String value, ErrorCallback callback) {
    }

    public void onAdError(int code, ErrorCallback callback) {
    }

    /**
     * A null result means no task is available, so callers must check for null before using it.
     */
    public AdTask getLoginTask() {
        return null;
    }

    public AdTask getUserInfoTask() {
        return null;
    }

    public void login(int mode, ErrorCallback callback) {
    }

    public void share(HashMap<String, String> params, ErrorCallback callback) {
    }

    public void invite(HashMap<String, String> params, ErrorCallback callback) {
    }

    public void launchMiniProgram(String userId, String path) {
    }

    public void openCustomer(String name, String url, ErrorCallback callback) {
    }

}
