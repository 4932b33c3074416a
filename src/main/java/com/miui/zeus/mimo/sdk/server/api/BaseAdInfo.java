/*
 * Holds one ad's data in fields read through getters, plus transient fields set on the device: the
 * local paths of cached media and the activity that shows the ad. A few methods derive values: the
 * first media url, whether the ad is a video ad, when a skip button may show, and the skip mode
 * with a fallback. The static map is shared by every instance.
 */
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad as the ad server answers it (a Gson bean), plus the local paths its media are cached
 * under and the activity that shows it.
 */
public class BaseAdInfo {
    /** The info of the ad last reported (ad.kit stats report), sent with each report. */
    public static HashMap<String, String> adInfoMap = new HashMap<>();

    public long id;
    public String upId;
    public String templateType;
    public String title;
    public String summary;
    public String brand;
    public String buttonName;
    public String bannerText;
    public String adMark;
    public String assetImageUrl;
    public String iconUrl;
    public String videoUrl;
    /**
     * The list fields start as empty lists rather than null, so a newly built object can be
     * iterated without null checks.
     */
    public List<String> appScreenshotUrls = new ArrayList<>();
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public String packageName;
    public String actionUrl;
    public String adPassBack;
    public List<String> clickMonitorUrls = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> playMonitorUrls = new ArrayList<>();
    public List<String> stopMonitorUrls = new ArrayList<>();
    public List<String> finishMonitorUrls = new ArrayList<>();
    /**
     * Boxed so that null can mean no skip mode was given; getSkipMode then returns its default.
     */
    public Integer skipMode;
    public String h5Template;
    public boolean useAppElements;
    public boolean useMsaDiskLruCache;
    public boolean rewardAutoSkip;
    public long downloadStartTime;
    /**
     * Gson skips transient fields by default, so this stays null unless something sets it
     * directly.
     */
    public transient JSONArray dspWeight;

    /**
     * These device-side values are transient, so Gson neither fills them nor writes them out by
     * default. They are set after parsing, once the media is cached or a screen opens.
     */
    public transient String imgLocalPath;
    public transient String iconLocalPath;
    public transient String videoLocalPath;
    public transient Map<String, String> appScreenshotsLocalPath;
    public transient Activity launchActivity;
    public transient String launchActivityName;

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBrand() {
        return brand;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark;
    }

    public String getAssetImageUrl() {
        return assetImageUrl;
    }

    /** The first media url: the image, else the video. */
    public String getFirstAssetUrl() {
        // A null or empty image url falls through to the video url, which may itself be null.
        return assetImageUrl != null && !assetImageUrl.isEmpty() ? assetImageUrl : videoUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideoAd() {
        // Uses the same null-or-empty rule as getFirstAssetUrl, so an ad with both urls is a video
        // ad yet still names its image as the first asset.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /**
     * Returns the stored list itself, so changes made by the caller change the ad; the monitor url
     * getters below do the same.
     */
    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getH5Template() {
        return h5Template;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public boolean rewardAutoSkip() {
        return rewardAutoSkip;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public JSONArray getDspWeight() {
        return dspWeight;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    /**
     * BannerAd stores the cached image path here, and the interstitial and reward screens decode
     * their image from it.
     */
    public void setImgLocalPath(String path) {
        imgLocalPath = path;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String path) {
        iconLocalPath = path;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String path) {
        videoLocalPath = path;
    }

    public Map<String, String> getAppScreenshotsLocalPath() {
        return appScreenshotsLocalPath;
    }

    public void setAppScreenshotsLocalPath(Map<String, String> paths) {
        appScreenshotsLocalPath = paths;
    }

    public Activity getLaunchActivity() {
        return launchActivity;
    }

    /**
     * Keeps the class name alongside the instance, so the name is still known to code that only
     * reads the name. Passing null clears both.
     */
    public void setLaunchActivity(Activity activity) {
        launchActivity = activity;
        launchActivityName = activity == null ? null : activity.getClass().getName();
    }

    /**
     * This overload sets only the name and leaves any stored activity as it was.
     */
    public void setLaunchActivity(String activityName) {
        launchActivityName = activityName;
    }

    public String getLaunchActivityName() {
        return launchActivityName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    /** A video ad may be skipped after skipSeconds of play, or once the user chose to keep watching. */
    public boolean isShowSkipButton(long position, long duration, int skipSeconds, boolean userContinue) {
        // Position is compared in the unit of skipSeconds times 1000: skipSeconds 5 shows the
        // button from position 5000. userContinue true shows it at any position. The 1000L makes
        // the product a long before the comparison.
        return userContinue || position >= skipSeconds * 1000L;
    }

    /** A video ad may be skipped after the shorter of the two waits (seconds), at its end, or when forced. */
    public boolean isShowSkipButton(long position, long duration, long skipSeconds, long maxSkipSeconds, boolean force) {
        // Example: skipSeconds 5 and maxSkipSeconds 3 give a threshold of 3000. With a duration of
        // 2000, position 2000 is already enough. A duration of 0 or less turns off the
        // end-of-video check.
        return force || position >= Math.min(skipSeconds, maxSkipSeconds) * 1000L || (duration > 0 && position >= duration);
    }

    /** How a skipped video ends: 0 closes it at once, anything else plays its end; def when the ad names none. */
    public static int getSkipMode(BaseAdInfo info, int def) {
        // Null info or an unset mode both give def; any stored value, including a negative one, is
        // returned as it is.
        return info == null || info.skipMode == null ? def : info.skipMode;
    }
}
