package sdk.base.core.common.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

import app.download.util.ContextHolder;

/**
 * 提示类界面的方向与当前显示的界面
 */
public class ActivityHelper {
    private static final ActivityHelper instance = new ActivityHelper();
    private WeakReference<Activity> current;

    public static ActivityHelper getInstance() {
        return instance;
    }

    /**
     * 跟随应用当前的屏幕方向
     */
    public int getOrientation() {
        int orientation = ContextHolder.getContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 记下当前显示的提示界面
     */
    public void bind(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }
}
