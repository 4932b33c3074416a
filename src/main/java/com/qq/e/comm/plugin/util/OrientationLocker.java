/*
 * Pins an activity to its current physical orientation and later restores what it requested
 * before. applyOrientationLock, wrapped by lockOrientation, acts only when the current request is
 * a free-rotating value. It picks portrait or landscape, normal or reverse, from the configuration
 * and display rotation, and records the prior request in originalOrientations.
 * restoreOrientations, wrapped by releaseOrientations, reapplies every recorded value and then
 * clears the map. Keys are held weakly, so an activity that is garbage-collected drops out without
 * being restored.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 用来锁定/解锁屏幕方向
 */

public class OrientationLocker {
    /**
     * Requested orientations that still let the screen rotate; only activities whose current
     * request is in this set are locked. API 18 and later add FULL_USER. The set is unmodifiable.
     */
    public static final Set<Integer> allowedOrientations;
    /**
     * Maps each locked activity to its pre-lock request. A second lock on the same activity
     * returns early, because every locked value is outside allowedOrientations, so the first saved
     * value is kept.
     */
    public Map<Activity, Integer> originalOrientations = new WeakHashMap<Activity, Integer>(1);

    static {
        Set<Integer> orientations;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Arrays.asList(-1, 2, 10, 4, 13)
            orientations =
                    new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER));

        } else {
            // Arrays.asList(-1, 2, 10, 4)
            orientations =
                    new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR));
        }
        allowedOrientations = Collections.unmodifiableSet(orientations);

    }

    /**
     * Above API 8. At or below it, only plain portrait or landscape is chosen, never a reverse
     * orientation.
     */
    private boolean isSdkAboveEight() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }


    public void lockOrientation(Activity activity) {
        try {
            // IllegalStateException is logged and swallowed; other runtime exceptions propagate to
            // the caller.
            applyOrientationLock(activity);
        } catch (IllegalStateException e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0xdd), e);
        }
    }

    public void releaseOrientations() {
        try {
            restoreOrientations();
        } catch (IllegalStateException e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 0x55), e);
        }
    }

    public void applyOrientationLock(Activity activity) {
        int currentOrientation = activity.getRequestedOrientation();
        if (!allowedOrientations.contains(currentOrientation)) {
            // Don't fiddle with landscape reverse, etc.
            return;
        }
        Configuration conf = activity.getResources().getConfiguration();
        int configOrientation = conf.orientation;
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 41) +
                        (configOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                Base64DecryptUtils.decrypt(new byte[]{}, 0xa2) :
                Base64DecryptUtils.decrypt(new byte[]{}, 212)) +
                HexDecryptUtils.decrypt(new byte[]{}, 0xa6) + displayRotation, new Object[0]);

        int requestedOrientation;
        // Examples: a landscape configuration with rotation 270 gives REVERSE_LANDSCAPE, and with
        // rotation 90 gives LANDSCAPE. A portrait configuration with rotation 180 or 90 gives
        // REVERSE_PORTRAIT, and with rotation 0 gives PORTRAIT.
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isSdkAboveEight()
                    && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            if (isSdkAboveEight()
                    && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_90)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        activity.setRequestedOrientation(requestedOrientation);
        // Recorded only after setRequestedOrientation returns, so a throw leaves nothing to
        // restore.
        originalOrientations.put(activity, currentOrientation);
    }

    public void restoreOrientations() {
        if (originalOrientations == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 0x9c));
            return;
        }

        // More than one entry means several activities are locked at once; all of them are still
        // restored.
        if (originalOrientations.size() > 1) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 0xf7));
        }

        for (Activity activity : originalOrientations.keySet()) {
            if (activity != null) {
                Integer original = originalOrientations.get(activity);
                activity.setRequestedOrientation(original);
            }
        }

        // Cleared after the loop rather than inside it, because removing entries while iterating
        // the key set would break the iteration.
        originalOrientations.clear();
    }
}
