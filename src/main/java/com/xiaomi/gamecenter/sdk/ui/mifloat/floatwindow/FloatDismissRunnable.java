/*
 * Runnable that removes the floating menu. It takes the menu background and menu views off the
 * window, then clears the manager's menu reference and showing flag. It refreshes the float view
 * when built with restart set, and refreshes mFloatView again if the view is still added. Any
 * exception is caught and logged with its stack trace, so a failed removal does not propagate out
 * of run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * Runnable类：移除浮标菜单
 */
public class FloatDismissRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    /**
     * When true, run also calls refreshFloatView after the menu has been removed.
     */
    public final boolean restartOnRun;
    
    public FloatDismissRunnable(MiFloatManager manager, boolean restart) {
        floatManager = manager;
        restartOnRun = restart;
    }
    
    @Override
    public void run() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).a)) {
            return;
        }
        try {
            // The background goes before the menu view, and the menu reference is nulled only
            // after both removals, so an exception here leaves the reference and the showing flag
            // unchanged.
            FloatViewUtils.removeView(MiFloatManager.getMenuBackgroundView(floatManager));
            FloatViewUtils.removeView(MiFloatManager.getMenuView(floatManager));
            MiFloatManager.setMenuView(floatManager, null);
            MiFloatManager.setMenuShowing(floatManager, false);
            
            if (restartOnRun) {
                MiFloatManager.refreshFloatView(floatManager);
            }
            
            if (MiFloatManager.isFloatViewAdded(floatManager)) {
                MiFloatManager.mFloatView.refresh();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 183) + Logger.getStackTraceString(e));
        }
    }
}
