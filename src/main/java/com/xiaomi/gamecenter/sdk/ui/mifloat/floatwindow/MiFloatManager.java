/*
 * Singleton that adds a full-size FrameLayout over the game activity's content and hosts the float
 * icon, its menu, masks, prompts and the service web page on it. register hooks the application's
 * lifecycle and configuration callbacks. showOn stores the activity and posts a ShowFloatRunnable,
 * and createFloat builds the layer, routes MiFloatView callbacks into the FloatEventHandler and
 * measures the screen through FloatConfigHandler. Work runs through one main-looper handler, whose
 * integer messages onMessage dispatches, while helper tasks reach private state through the static
 * accessors. When the hosting activity is destroyed, the handler is cleared, the shake listener
 * unregistered and the layer references dropped, so createFloat must run again before the float
 * can show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

/**
 * 浮标管理：在游戏 Activity 的内容上加一层（rootLayout），浮标、菜单、遮罩、提示都放在这一层。
 * 消息：1000 菜单已弹出，1002 收起菜单，1003 自动贴边隐藏，1008 重新加入后刷新，
 * 1009/1010 贴左/右边，1011 展开贴边的浮标。
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    static final String PAGE_CONFLICT = "float_conflict";
    /**
     * The shake threshold is compared with the magnitude of the sensor vector: 1.8 × 9.80665 ≈
     * 17.65.
     */
    private static final float SHAKE_ACCELERATION = 1.8f * SensorManager.GRAVITY_EARTH;
    /**
     * Minimum gap between two accepted shakes; a second peak 400 ms after the first is ignored.
     */
    private static final long SHAKE_INTERVAL_MS = 1000L;
    private static MiFloatManager instance;

    /**
     * Static, so every accessor and task sees the same icon view; createFloat replaces it and
     * onActivityDestroyed sets it to null.
     */
    public static MiFloatView mFloatView;
    /**
     * Read for the default start height, the keyboard offset and the right-edge snap in onMessage.
     */
    public ScreenSize screenSize = new ScreenSize();

    /** 摇一摇设置对话框关闭后的回调 */
    public interface FloatDismissCallback {
        void onDismiss();
    }

    private Context context;
    private final Handler handler;
    private SensorManager sensorManager;
    private final SensorEventListener sensorListener;
    private final FloatEventListener eventListener = new FloatEventHandler(this);
    private ConfigurationListener configListener;
    private final MiFloatView.FloatCallback floatCallback;
    private FrameLayout rootLayout;
    private View menuView;
    private View maskView;
    private View conflictView;
    private SdkWebView servicePanel;
    private boolean showing;
    private boolean menuShowing;
    private Application registeredApp;
    /**
     * Orientation the screen was last measured for. The value -1 means no measurement yet on this
     * layer, and applyPendingConfig uses that to skip the re-add on first sizing.
     */
    private int sizedOrientation = -1;
    /**
     * Wall-clock time of the last accepted shake, in ms; it starts at 0, so the first strong shake
     * always passes the interval check.
     */
    private long lastShake;

    /**
     * Lazy creation is synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    private MiFloatManager() {
        // Every message is handled on the main looper, so the view work in onMessage runs on the
        // UI thread whoever sends it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onMessage(msg.what);
            }
        };
        floatCallback = new MiFloatView.FloatCallback() {
            @Override
            public void onFloatClick() {
                eventListener.handleClick();
            }

            @Override
            public void onDisableAnimEnd() {
                // The hide task runs only after the disable fade has finished, as a separate
                // posted step.
                handler.post(new FloatHideTask(MiFloatManager.this));
            }

            @Override
            public void onFloatMoved(int x, int y) {
                // A drag's final position goes on first, then the auto-hide countdown restarts
                // from the drop.
                eventListener.updatePosition(x, y);
                eventListener.scheduleAutoHide();
            }
        };
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                onShake(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    /** 游戏SDK启动时调用：跟随 Activity 的生命周期与屏幕配置变化 */
    public void register(Application application) {
        // Registering the same Application object again is a no-op; a different Application gets
        // its own callbacks added.
        if (registeredApp == application) {
            return;
        }
        registeredApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only a resume of the activity that hosts the layer refreshes the permission;
                // other activities are ignored.
                if (rootLayout != null && rootLayout.getContext() == activity) {
                    eventListener.refreshPermission();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (rootLayout != null && rootLayout.getContext() == activity) {
                    // Removing every pending message first stops queued tasks from running against
                    // the views being dropped.
                    handler.removeCallbacksAndMessages(null);
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(sensorListener);
                    }
                    // References to the destroyed activity are cleared. The static mFloatView is
                    // nulled too, so onMessage and the accessors treat the float as absent until
                    // createFloat runs again.
                    context = null;
                    mFloatView = null;
                    rootLayout = null;
                    showing = false;
                    menuShowing = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // configListener stays null until the first createFloat, so configuration changes
                // before that are dropped.
                if (configListener != null) {
                    configListener.onConfigChanged(newConfig);
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /** 在游戏界面上显示浮标（登录成功后） */
    public void showOn(Activity activity) {
        // The context is set right away, but showing is deferred to a later main-looper turn
        // through ShowFloatRunnable.
        refreshContext(this, activity);
        handler.post(new ShowFloatRunnable(this));
    }

    /** 在 context（游戏 Activity）上建好浮标层；已在同一 Activity 上时不重建 */
    public void createFloat(Context ctx) {
        // Same activity and an existing icon: the early return keeps the current layer, views and
        // pending messages untouched.
        if (rootLayout != null && rootLayout.getContext() == ctx && mFloatView != null) {
            return;
        }
        // Detaches any layer left from a previous activity and drops its queued messages and menu,
        // mask and prompt references before building anew.
        FloatViewUtils.removeFromParent(rootLayout);
        handler.removeCallbacksAndMessages(null);
        menuView = null;
        maskView = null;
        conflictView = null;
        menuShowing = false;
        showing = false;
        context = ctx;
        // ctx must be an Activity, because the cast on the next line throws ClassCastException
        // otherwise; the layer fills the activity's content area.
        rootLayout = new FrameLayout(ctx);
        ((Activity) ctx).addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFloatView = new MiFloatView(ctx);
        mFloatView.setFloatCallback(floatCallback);
        mFloatView.setKeyboardListener(new AndroidBug54971Workaround.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Keeps the icon just above the keyboard: with screen height 1080, keyboard 600
                // and icon 144, top is 336, so an icon at y 500 moves up to 336, while one at y
                // 200 stays.
                int top = screenSize.height - keyboardHeight - mFloatView.getFloatHeight();
                if (mFloatView.getFloatY() > top) {
                    mFloatView.moveTo(mFloatView.getFloatX(), top);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // When the keyboard hides, refresh re-clamps the current position into the layer
                // and restores the icon image.
                mFloatView.refresh();
            }
        });
        // The configuration handler is created before applyPendingConfig, which calls it and would
        // fail on null.
        configListener = new FloatConfigHandler(this, ctx);
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        // Reset so that the following applyPendingConfig counts as first sizing and posts no
        // re-add.
        sizedOrientation = -1;
        applyPendingConfig(this);
        Logger.d(TAG, "float created on " + ctx + " " + screenSize);
    }

    /** 浮标开关打开时，在保存的位置（没有时在左边三分之一高处）显示浮标 */
    public void showFloat() {
        // With the stored switch off, nothing is posted and the icon is not shown.
        if (!FloatConfigUtils.isFloatEnabled(context)) {
            Logger.d(TAG, "float is switched off");
            return;
        }
        MiFloatPosition position = FloatConfigUtils.getPosition(context);
        // With no saved position the icon starts at the left edge, a third of the way down: a
        // height of 1080 gives y 360.
        if (position == null) {
            position = new MiFloatPosition();
            position.setX(0);
            position.setY(screenSize.height / 3);
        }
        handler.post(new FloatWindowShowTask(this, position));
    }

    /**
     * Two posts, in order: the menu dismissal with false, then the auto-hide restart, so the
     * countdown starts only after the dismissal task has run.
     */
    public void hideMenu() {
        handler.post(new FloatDismissRunnable(this, false));
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventListener.scheduleAutoHide();
            }
        });
    }

    /** 摇一摇显示浮标的设置 */
    public Dialog showShakeDialog(FloatDismissCallback callback) {
        // context must be non-null. The dialog sets no dismiss listener of its own, so callback is
        // reached only through the two button listeners, which also get the dialog.
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(R.string.g2_shake_message);
        content.addView(message);
        Button enable = new Button(context);
        enable.setText(R.string.g2_shake_enable);
        enable.setOnClickListener(new EnableFloatClickListener(this, dialog, callback));
        content.addView(enable);
        Button disable = new Button(context);
        disable.setText(R.string.g2_shake_disable);
        disable.setOnClickListener(new DisableFloatClickListener(this, dialog, callback));
        content.addView(disable);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    /** 客服页：浮标层上的网页 */
    public SdkWebView showServicePage() {
        // Any previous service page is removed first, so at most one sits on the layer; rootLayout
        // must already exist.
        FloatViewUtils.removeFromParent(servicePanel);
        servicePanel = new SdkWebView(context);
        rootLayout.addView(servicePanel);
        servicePanel.loadUrl(SdkWebView.serviceUrl);
        return servicePanel;
    }

    /**
     * Each menu action first posts the menu dismissal through hideMenu, then does its own work.
     */
    private final MenuManager.MenuActions menuActions = new MenuManager.MenuActions() {
        @Override
        public void openService() {
            hideMenu();
            showServicePage();
        }

        @Override
        public void hideFloat() {
            hideMenu();
            // Runs inline, so InflateMenuRunnable does its work before the dismissal task posted
            // just above has run.
            new InflateMenuRunnable(MiFloatManager.this).run();
        }

        @Override
        public void shakeSetting() {
            hideMenu();
            showShakeDialog(new FloatDismissCallback() {
                @Override
                public void onDismiss() {
                    // Auto-hide restarts only once the shake dialog reports that it was dismissed.
                    eventListener.scheduleAutoHide();
                }
            });
        }
    };

    private void onShake(SensorEvent event) {
        // Magnitude example: values (12, 12, 6) give sqrt(324) = 18, which is at least 17.65, so
        // the shake counts if at least 1000 ms have passed since the last one.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_ACCELERATION || now - lastShake < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShake = now;
        // An icon already on the layer is just shown; otherwise the show runnable and a toast
        // runnable are queued in that order.
        if (isFloatViewAdded(this)) {
            eventListener.show();
        } else {
            handler.post(new ShowFloatRunnable(this));
            handler.post(new ShowToastRunnable(this));
        }
    }

    private void onMessage(int what) {
        // Messages that arrive after the icon was dropped are ignored.
        if (mFloatView == null) {
            return;
        }
        switch (what) {
            case 1000:
                // Menu open: any pending edge hide is cancelled, so the icon does not slide away
                // while the menu is up.
                handler.removeMessages(1003);
                break;
            case 1002:
                if (menuShowing) {
                    hideMenu();
                }
                break;
            case 1003:
                // Edge hiding is skipped while the menu is showing.
                if (!menuShowing) {
                    mFloatView.hideToEdge();
                }
                break;
            case 1008:
                mFloatView.refresh();
                break;
            case 1009:
                mFloatView.moveTo(0, mFloatView.getFloatY());
                break;
            case 1010:
                // Right snap: a width of 1920 and an icon of 144 put x at 1776, keeping y.
                mFloatView.moveTo(screenSize.width - mFloatView.getFloatWidth(), mFloatView.getFloatY());
                break;
            case 1011:
                // Expanding a hidden icon also restarts the countdown, so it hides again later.
                eventListener.expandHidden();
                eventListener.scheduleAutoHide();
                break;
            default:
                break;
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static void refreshContext(MiFloatManager m, Context ctx) {
        m.context = ctx;
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static FloatEventListener getEventListener(MiFloatManager m) {
        return m.eventListener;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static boolean isFloatVisible(MiFloatManager m) {
        // Visible needs all three: the showing flag, an existing icon and VISIBLE on that view.
        return m.showing && mFloatView != null && mFloatView.getVisibility() == View.VISIBLE;
    }

    public static void refreshFloatView(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.refresh();
        }
    }

    public static boolean isFloatViewAdded(MiFloatManager m) {
        // Counts as added whenever the icon has any parent view.
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatView.FloatCallback getFloatCallback(MiFloatManager m) {
        return m.floatCallback;
    }

    public static View getFloatLayout(MiFloatManager m) {
        return m.rootLayout;
    }

    /** 方向与量过屏幕尺寸时的不同 */
    public static boolean hasPendingConfig(MiFloatManager m) {
        // True when the current orientation differs from sizedOrientation, which includes the -1
        // state before the first measurement; false when there is no context.
        return m.context != null && m.context.getResources().getConfiguration().orientation != m.sizedOrientation;
    }

    /** 按当前方向重新量屏幕尺寸；浮标已在层上时按新尺寸重新加入 */
    public static void applyPendingConfig(MiFloatManager m) {
        // Needs a context and a configListener, both set by createFloat; size is adjusted before
        // position, both with the same orientation.
        int orientation = m.context.getResources().getConfiguration().orientation;
        m.configListener.adjustSize(orientation);
        m.configListener.adjustPosition(orientation);
        // Only a re-measure, not the first sizing, re-adds an attached icon: a sizedOrientation of
        // -1 marks the first sizing.
        boolean resized = m.sizedOrientation != -1;
        m.sizedOrientation = orientation;
        if (resized && isFloatViewAdded(m)) {
            m.handler.post(new ReAddFloatRunnable(m));
        }
    }

    public static View getMenuBackgroundView(MiFloatManager m) {
        // Returns the same mask view as getMaskView.
        return m.maskView;
    }

    public static View getMaskView(MiFloatManager m) {
        return m.maskView;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static void setMenuShowing(MiFloatManager m, boolean menuShowing) {
        m.menuShowing = menuShowing;
    }

    /** 在浮标旁弹出菜单，背后是点一下就收起菜单的遮罩 */
    public static void showMenu(final MiFloatManager m) {
        // Each call builds a new menu view and mask and replaces the earlier references;
        // LayoutFloatRunnable is posted with the icon and the menu.
        m.menuView = MenuManager.getInstance().createMenuView(m.context, m.menuActions);
        m.maskView = new View(m.context);
        m.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the mask closes the menu through hideMenu.
                m.hideMenu();
            }
        });
        m.handler.post(new LayoutFloatRunnable(m, mFloatView, m.menuView));
    }

    public static void resetState(MiFloatManager m) {
        // Cancels the pending edge hide and any animation, and forces NORMAL status, which
        // hideToEdge and dragging both require.
        cancelPendingHide(m);
        if (mFloatView != null) {
            mFloatView.cancelAnimations();
            mFloatView.status = MiFloatView.STATUS.NORMAL;
        }
    }

    public static void cancelPendingHide(MiFloatManager m) {
        m.handler.removeMessages(1003);
    }

    public static boolean isFloatInitialized(MiFloatManager m) {
        return mFloatView != null;
    }

    public static void onFloatEnabled(MiFloatManager m) {
        // mFloatView must be non-null here. Touch and NORMAL status come back, and an attach task
        // is posted only when the icon has no parent.
        mFloatView.setEnabled(true);
        mFloatView.setClickable(true);
        mFloatView.status = MiFloatView.STATUS.NORMAL;
        if (!isFloatViewAdded(m)) {
            m.handler.post(new FloatViewAttachTask(m));
        }
    }

    public static void onFloatDisabled(MiFloatManager m) {
        // The disable fade plays only when the icon is attached; when it is detached nothing
        // happens here.
        if (isFloatViewAdded(m)) {
            mFloatView.playDisable();
        }
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static void onShown(MiFloatManager m) {
        // Showing the icon starts the auto-hide countdown.
        m.eventListener.scheduleAutoHide();
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.rootLayout;
    }

    public static ViewGroup getRootLayout(MiFloatManager m) {
        // Returns the same layer as getContainer.
        return m.rootLayout;
    }

    public static View getConflictView(MiFloatManager m) {
        return m.conflictView;
    }

    public static void setConflictView(MiFloatManager m, View view) {
        m.conflictView = view;
    }
}
