/*
 * Finds the Activity behind a Context or a View, and offers a few helpers tied to activity and
 * task state. getActivity unwraps a ContextWrapper chain. getActivityFromView tries the root
 * view's context first and, failing that, searches the view tree depth-first through
 * findActivityInChildren. bringAppToFront is gated by a config switch and uses ActivityManager to
 * bring this package's task forward. isActivityAlive and isGlobalSettingOn are independent checks.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.core.SdkContext;

import java.util.Iterator;
import java.util.List;

public class ActivityUtil {
    /**
     * Recurses down getBaseContext until it reaches an Activity. It returns null for null input
     * and as soon as it meets a context that is not a ContextWrapper, such as the base context at
     * the bottom of a chain.
     */
    public static Activity getActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * Returns null for a null view or a null root. The child search runs only when the root's own
     * context yields no Activity and the root is a ViewGroup, so a child whose context wraps an
     * Activity can still supply one.
     */
    public static Activity getActivityFromView(View view) {
        Activity activity = null;
        if (view != null) {
            View rootView = view.getRootView();
            if (rootView == null) {
                return null;
            }
            activity = getActivity(rootView.getContext());
            if (activity == null && (rootView instanceof ViewGroup)) {
                return findActivityInChildren((ViewGroup) rootView);
            }
        }
        return activity;
    }

    /**
     * Pre-order depth-first search: each child's own context is checked before its subtree, and
     * the first Activity found wins, so earlier children take precedence. Null children are
     * skipped, and recursion depth matches the tree depth.
     */
    public static Activity findActivityInChildren(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                Activity activity = getActivity(child.getContext());
                if (activity != null) {
                    return activity;
                }
                if (child instanceof ViewGroup) {
                    activity = findActivityInChildren((ViewGroup) child);
                    if (activity != null) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        // The config value under this key gates the whole method. It defaults to 1, so the task is
        // moved unless config sets it to 0.
        String key = HexDecryptUtils.decrypt(new byte[]{}, 103);
        if (SdkContext.getInstance().getConfig().getInt(key, 1) != 0) {
            try {
                Context context = SdkContext.getInstance().getContext();
                // Runtime permission checks exist only from API 23, so older versions skip the
                // check; 0 is PackageManager.PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 62)) == 0) {
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 11));
                    // Only the first 20 running tasks are examined, so a task beyond them is never
                    // found.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
                    if (runningTasks != null) {
                        Iterator<ActivityManager.RunningTaskInfo> it = runningTasks.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ActivityManager.RunningTaskInfo task = it.next();
                            if (context.getPackageName().equals(task.topActivity.getPackageName())) {
                                // Only the first task whose top activity belongs to this package
                                // is moved; flag 1 is ActivityManager.MOVE_TASK_WITH_HOME.
                                activityManager.moveTaskToFront(task.id, 1);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed here, so callers never see a failure.
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 28), e);
            }
        }
    }

    /**
     * Activity.isDestroyed exists only from API 17, so older versions check only isFinishing.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 17) {
            return !activity.isFinishing();
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false below API 17, where Settings.Global is unavailable. Otherwise it is true only
     * when the global setting equals 1, with an unset value read as 0.
     */
    public static boolean isGlobalSettingOn() {
        Context context = SdkContext.getInstance().getContext();
        return Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(context.getContentResolver(),
                Base64DecryptUtils.decrypt(new byte[]{}, 88), 0) == 1;
    }
}
