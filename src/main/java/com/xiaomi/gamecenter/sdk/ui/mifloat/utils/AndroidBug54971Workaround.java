/*
 * Detects the soft keyboard from the window's visible area, because adjustResize has no effect in
 * a full-screen window. assist registers a global-layout listener on the root's view tree. After
 * each layout pass, check compares the bottom of the visible frame with the root view's height. It
 * reports a change through the listener only when the computed keyboard height differs from the
 * last value it stored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 全屏窗口里 adjustResize 不起作用（Android issue 54971）：由可见区域的变化判断软键盘的显示与隐藏
 */
public class AndroidBug54971Workaround {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final View root;
    private final KeyboardListener listener;
    /**
     * Last reported keyboard height; 0 means hidden. It starts at 0, so layouts with no keyboard
     * before it first appears report nothing.
     */
    private int keyboardHeight;

    private AndroidBug54971Workaround(View root, KeyboardListener listener) {
        this.root = root;
        this.listener = listener;
    }

    /** 监听 root 所在窗口的可见区域 */
    public static void assist(View root, KeyboardListener listener) {
        // The listener holds this instance for as long as it stays registered, so keyboardHeight
        // carries over from one layout pass to the next.
        final AndroidBug54971Workaround workaround = new AndroidBug54971Workaround(root, listener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                workaround.check();
            }
        });
    }

    void check() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int total = root.getRootView().getHeight();
        // This is the strip below the visible frame. With total 2400 and visible.bottom 1500,
        // covered is 900.
        int covered = total - visible.bottom;
        // Under a quarter of the height counts as no keyboard, so a small strip such as a
        // navigation bar is ignored. 900 > 600 gives 900, while a covered strip of 100 gives 0.
        int height = covered > total / 4 ? covered : 0;
        if (height == keyboardHeight) {
            return;
        }
        // On hide the new height is 0, so the old height is kept in order to pass it to
        // onKeyboardHidden.
        int previous = keyboardHeight;
        keyboardHeight = height;
        if (height > 0) {
            listener.onKeyboardShown(height);
        } else {
            listener.onKeyboardHidden(previous);
        }
    }
}
