/*
 * A full-size transparent layer holding one icon ImageView that is placed by its margins; floatX
 * and floatY are the icon's top-left, clamped into the layer by moveTo. onTouchEvent claims a
 * gesture only when it starts on the visible part of the icon. Once claimed, the gesture either
 * drags the icon past the touch slop or acts as a click, and drops are reported through
 * FloatCallback. Edge hiding, expanding, reset and disable are 300 ms animations on the icon
 * alone, while status gates dragging, hit testing and hideToEdge.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

/**
 * 浮标：铺满游戏窗口的透明层，只有图标处接收触摸（点击、拖动），其余触摸交给游戏。
 * 图标可贴边半隐藏（左/右），点击或展开时恢复。
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    private static final int ICON_DP = 48;
    private static final long ANIM_MS = 300L;

    public enum STATUS {
        NORMAL,
        DISABLE,
        LEFT_HIDE,
        RIGHT_HIDE,
        NOTHING_CAN_DO
    }

    /** 浮标交给管理者的事件 */
    public interface FloatCallback {
        void onFloatClick();

        void onDisableAnimEnd();

        void onFloatMoved(int x, int y);
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final int iconSize;
    private final int touchSlop;
    private FloatCallback floatCallback;
    private AndroidBug54971Workaround.KeyboardListener keyboardListener;
    private boolean animating;
    private boolean leftSideMode;
    private int floatX;
    private int floatY;
    /**
     * Raw screen coordinates at the down event, plus the icon position at that moment (downX,
     * downY); moves are measured from these, so the icon keeps its offset under the finger.
     */
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public MiFloatView(Context context) {
        super(context);
        // 48 dp in pixels: a density of 3.0 gives 144.
        iconSize = Math.round(ICON_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.g2_float_icon);
        addView(iconView, new LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.LEFT));
        setOnClickListener(new FloatViewClickListener(this));
        AndroidBug54971Workaround.assist(this, new FloatViewKeyboardCallback(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static FloatCallback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public void setFloatCallback(FloatCallback callback) {
        this.floatCallback = callback;
    }

    public void setKeyboardListener(AndroidBug54971Workaround.KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch outside the icon lets the whole gesture go to the
                // views beneath, such as the game.
                if (!isEnabled() || !isInIcon(event.getX(), event.getY())) {
                    return false;
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = floatX;
                downY = floatY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Dragging starts only in NORMAL status and once the finger has moved beyond the
                // slop: a slop of 24 with dx 15 and dy 20 gives 25, so dragging begins.
                if (!dragging && status == STATUS.NORMAL && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    cancelAnimations();
                }
                if (dragging) {
                    // The offset is taken from the down position, not the last move; moveTo clamps
                    // it, so dragging off-screen pins the icon at the edge.
                    moveTo(downX + Math.round(dx), downY + Math.round(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (floatCallback != null) {
                        floatCallback.onFloatMoved(floatX, floatY);
                    }
                } else {
                    // A tap without a drag goes through performClick, so the click listener set in
                    // the constructor runs.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still reports where the icon ended up.
                if (dragging && floatCallback != null) {
                    floatCallback.onFloatMoved(floatX, floatY);
                }
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    /** 图标（贴边时只露出一半）是否在触摸点下 */
    boolean isInIcon(float x, float y) {
        int left = floatX;
        if (status == STATUS.LEFT_HIDE) {
            // In LEFT_HIDE the hit box starts half an icon left of floatX: with size 144 and
            // floatX 0 it spans -72 to 72, so only 0 to 72 lies inside the view.
            left -= iconSize / 2;
        } else if (status == STATUS.RIGHT_HIDE) {
            left += iconSize / 2;
        }
        return x >= left && x < left + iconSize && y >= floatY && y < floatY + iconSize;
    }

    private int layerWidth() {
        // Falls back to the display width before the first layout, while getWidth is still 0.
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int layerHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** 图标移到 (x, y)，限制在窗口内 */
    public void moveTo(int x, int y) {
        // Clamp example: a layer 1920 wide with a 144 icon turns x 2000 into 1776, and any
        // negative x into 0.
        floatX = Math.max(0, Math.min(x, layerWidth() - iconSize));
        floatY = Math.max(0, Math.min(y, layerHeight() - iconSize));
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.leftMargin = floatX;
        params.topMargin = floatY;
        iconView.setLayoutParams(params);
    }

    public void updatePosition() {
        // Works the other way from moveTo: it reads the current margins back into floatX and
        // floatY without clamping them.
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        floatX = params.leftMargin;
        floatY = params.topMargin;
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return iconSize;
    }

    public int getFloatHeight() {
        return iconSize;
    }

    public boolean isOnLeft() {
        // Left when the icon's centre lies left of the layer's middle: x 800 with icon 144 gives a
        // centre of 872, which is below 960 in a 1920 layer.
        return floatX + iconSize / 2 < layerWidth() / 2;
    }

    public boolean isOnRight() {
        return !isOnLeft();
    }

    public boolean isLeftSideMode() {
        return leftSideMode;
    }

    public void stopTimers() {
        // Only cancels the manager's pending edge-hide message; animations are left running.
        MiFloatManager.cancelPendingHide(MiFloatManager.getInstance());
    }

    public void cancelAnimations() {
        iconView.clearAnimation();
        animating = false;
    }

    /** 图标恢复原样并回到窗口内 */
    public void refresh() {
        iconView.setImageResource(R.drawable.g2_float_icon);
        moveTo(floatX, floatY);
    }

    public void reset() {
        // Restores touch and NORMAL status, re-clamps the position, then fades the icon from half
        // to full opacity.
        cancelAnimations();
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
        refresh();
        start(new AlphaAnimation(0.5f, 1f), new ResetAnimListener(this), false);
    }

    /** 贴到较近的一边，再半隐藏 */
    public void hideToEdge() {
        // Only from NORMAL, so an icon that is already hidden or disabled is not hidden again.
        if (status != STATUS.NORMAL) {
            return;
        }
        if (isOnLeft()) {
            // Snaps to the left edge first, then slides half the icon out; fillAfter keeps that
            // offset after the animation ends.
            moveTo(0, floatY);
            start(new TranslateAnimation(0, -iconSize / 2f, 0, 0), new LeftHideAnimListener(this), true);
        } else {
            moveTo(layerWidth() - iconSize, floatY);
            start(new TranslateAnimation(0, iconSize / 2f, 0, 0), new RightHideAnimListener(this), true);
        }
    }

    public void expandFromLeft() {
        iconView.setImageResource(R.drawable.g2_float_icon);
        // Slides back in from half out; without fillAfter the icon ends at its laid-out position.
        start(new TranslateAnimation(-iconSize / 2f, 0, 0, 0), new NormalShowAnimListener(this), false);
    }

    public void expandFromRight() {
        iconView.setImageResource(R.drawable.g2_float_icon);
        start(new TranslateAnimation(iconSize / 2f, 0, 0, 0), new NormalShowAnimListener(this), false);
    }

    /** 关闭浮标前的淡出 */
    public void playDisable() {
        start(new AlphaAnimation(1f, 0.3f), new DisableAnimListener(this), false);
    }

    /**
     * Every animation shares the 300 ms duration and runs on the icon only, never on the whole
     * layer.
     */
    private void start(Animation animation, Animation.AnimationListener listener, boolean fillAfter) {
        animation.setDuration(ANIM_MS);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        iconView.startAnimation(animation);
    }
}
