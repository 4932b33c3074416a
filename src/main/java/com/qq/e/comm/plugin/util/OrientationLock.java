/*
 * Follows the device's physical rotation through an OrientationEventListener. While a system
 * setting read by the listener equals 1, it requests portrait, landscape or reverse landscape on
 * the held Activity and notifies an optional callback. orientationState records the last requested
 * mode (0 portrait, 1 landscape, 2 reverse landscape), and toggleOrientation flips the mode by
 * hand. A manual toggle sets rotationPending, and the listener then ignores sensor readings that
 * disagree with the forced mode until the device turns to match it. Construct the lock, call
 * setEnabled(true) to start listening and call release to stop.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationLock {

    // 用来记录当前方向信息
    public int orientationState;
    public boolean enabled;
    /**
     * Set by toggleOrientation. While true, the listener acts only on a reading that agrees with
     * the toggled mode, then clears it.
     */
    public boolean rotationPending;
    /**
     * Set when a pending landscape toggle is confirmed by a landscape reading, and cleared when
     * toggleOrientation switches to landscape.
     */
    public boolean forcedLandscape;
    /**
     * Set when a pending portrait toggle is confirmed by a portrait reading, and cleared when
     * toggleOrientation switches to portrait.
     */
    public boolean forcedPortrait;
    public OrientationEventListener orientationListener;
    /**
     * 1 after the listener switches to portrait and 0 after it switches to either landscape.
     * toggleOrientation does not update it.
     */
    public int lastOrientation;
    public OrientationCallback callback;
    /**
     * Weak, so this lock does not keep the Activity alive. Every use checks get() for null.
     */
    public WeakReference<Activity> activityRef;

    private void initListener(final Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Every reading is ignored unless this system setting equals 1.
                    if (Settings.System.getInt(context.getContentResolver(),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 107), 0) == 1) {
                        // Angles 0 to 30 and 330 to 359 count as portrait, 240 to 300 as
                        // landscape, and 61 to 119 as reverse landscape. Readings in the gaps
                        // between these bands, and ORIENTATION_UNKNOWN (-1), fall through to a
                        // return and change nothing.
                        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                            //切换到竖向
                            if (!rotationPending) {
                                // A state of 0 is already portrait, so no new request is made.
                                if (orientationState <= 0) {
                                    return;
                                }
                                lastOrientation = 1;
                                if (callback != null) {
                                    callback.onPortrait();
                                }
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().setRequestedOrientation(
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    // The state changes only if the Activity is still alive, even
                                    // though the callback has already fired.
                                    orientationState = 0;
                                }
                            } else if (orientationState > 0 && !forcedLandscape) {
                                return;
                            } else {
                                forcedPortrait = true;
                                rotationPending = false;
                                orientationState = 0;
                            }
                        } else {
                            if (orientation >= 240 && orientation <= 300) {
                                //切换到横屏
                                if (!rotationPending) {
                                    // Only state 1 is skipped, so a move from reverse landscape
                                    // (state 2) to landscape still issues a new request.
                                    if (orientationState == 1) {
                                        return;
                                    }
                                    lastOrientation = 0;
                                    if (callback != null) {
                                        callback.onLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        orientationState = 1;
                                    }
                                } else if (orientationState == 1 || forcedPortrait) {
                                    forcedLandscape = true;
                                    rotationPending = false;
                                    orientationState = 1;
                                } else {
                                    return;
                                }
                            } else if (orientation > 60 && orientation < 120) {
                                //切换到横屏（反向）
                                if (!rotationPending) {
                                    if (orientationState == 2) {
                                        return;
                                    }
                                    lastOrientation = 0;
                                    if (callback != null) {
                                        callback.onReverseLandscape();
                                    }
                                    if (activityRef != null && activityRef.get() != null) {
                                        activityRef.get().setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                        orientationState = 2;
                                    }
                                } else if (orientationState == 2 || forcedPortrait) {
                                    forcedLandscape = true;
                                    rotationPending = false;
                                    orientationState = 2;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        // Reached only after a reading has been acted on. Every ignored reading
                        // returns earlier and leaves rotationPending as it was.
                        rotationPending = false;
                    }
                }
            };
        }
    }

    /**
     * Stops the listener and drops the Activity reference. After this, toggleOrientation only logs
     * and returns.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public interface OrientationCallback {

        void onReverseLandscape();

        void onPortrait();

        void onLandscape();

    }

    /**
     * The listener gets the application context, so it does not hold the Activity. It stays
     * disabled until setEnabled(true) is called.
     */
    public OrientationLock(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        initListener(activity.getApplicationContext());
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * From state 0 this requests landscape, and from state 1 or 2 it requests portrait, so reverse
     * landscape also returns to portrait. If the Activity has been collected, nothing else
     * changes, but rotationPending is still left true.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 114));
            return;
        }
        this.rotationPending = true;
        if (orientationState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (this.callback != null) {
                    this.callback.onLandscape();
                }
                orientationState = 1;
                forcedLandscape = false;
            }
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.callback != null) {
                this.callback.onPortrait();
            }
            orientationState = 0;
            forcedPortrait = false;
        }
    }
}
