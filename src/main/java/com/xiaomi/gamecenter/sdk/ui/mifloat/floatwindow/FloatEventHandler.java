/*
 * Handles events on the floating button by steering MiFloatManager: showing the button, saving a
 * dragged position, expanding it from an edge-hidden state, toggling the menu on click, rechecking
 * whether the float is enabled and delaying message 1003. Several methods work by removing or
 * posting numbered messages on the manager's Handler. The shared static mFloatView, whose status
 * field picks the branch taken in expandHidden and handleClick, is read and changed directly.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 浮标事件处理实现类
 */
public class FloatEventHandler implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    
    public FloatEventHandler(MiFloatManager manager) {
        floatManager = manager;
    }
    
    @Override
    public void show() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).a)) {
            return;
        }
        
        // Any menu currently on screen is hidden first, so the state reset and refresh below start
        // with no menu shown.
        if (MiFloatManager.getMenuView(floatManager) != null && MiFloatManager.getMenuView(floatManager).isShown()) {
            floatManager.hideMenu();
        }
        
        MiFloatManager.resetState(floatManager);
        MiFloatManager.refreshFloatView(floatManager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        MiFloatManager.mFloatView.cancelAnimations();
    }
    
    @Override
    public void updatePosition(int x, int y) {
        if ((PatchProxy.a(new Object[]{x, y}, this, changeQuickRedirect, false, 1257,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).a)) {
            return;
        }
        Logger.d(MiFloatManager.getTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 56) + x + HexDecryptUtils.decrypt(new byte[]{}, 154) + y);
        // The coordinates go unchanged into a new MiFloatPosition and are persisted through
        // FloatConfigUtils; nothing here clamps them to the screen.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatConfigUtils.savePosition(MiFloatManager.getContext(floatManager), position);
    }
    
    @Override
    public void expandHidden() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).a)) {
            return;
        }
        // Message 1001 is always removed, but only LEFT_HIDE and RIGHT_HIDE expand the view; any
        // other status leaves it as it is.
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimations();
            MiFloatManager.mFloatView.expandFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimations();
            MiFloatManager.mFloatView.expandFromRight();
        }
    }
    
    @Override
    public void handleClick() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).a)) {
            return;
        }
        MiFloatManager.cancelPendingHide(floatManager);
        
        // Any status other than NORMAL or DISABLE sends 1011 instead of touching the menu; in
        // NORMAL or DISABLE the click toggles the menu, hiding it if shown and showing it
        // otherwise.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL
                && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(floatManager).removeMessages(1002);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1011);
        } else {
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);
            
            if (MiFloatManager.getMenuView(floatManager) != null && MiFloatManager.getMenuView(floatManager).isShown()) {
                floatManager.hideMenu();
            } else {
                MiFloatManager.showMenu(floatManager);
            }
        }
    }
    
    @Override
    public void refreshPermission() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).a)) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 104));
        MiFloatManager.refreshFloatView(floatManager);
        MiFloatManager.cancelPendingHide(floatManager);
        
        // The enabled check runs only once the float is initialized; when it is disabled, the view
        // becomes unclickable and disabled and its status is set to NOTHING_CAN_DO before
        // onFloatDisabled runs.
        if (MiFloatManager.isFloatInitialized(floatManager)) {
            if (FloatConfigUtils.isFloatEnabled(MiFloatManager.getContext(floatManager))) {
                MiFloatManager.onFloatEnabled(floatManager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onFloatDisabled(floatManager);
            }
        }
    }
    
    @Override
    public void scheduleAutoHide() {
        if ((PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).a)) {
            return;
        }
        // Scheduled only while no menu is showing; removing 1003 first makes repeated calls
        // restart the 3000 ms delay instead of queuing several messages.
        if (MiFloatManager.getMenuView(floatManager) == null || !MiFloatManager.getMenuView(floatManager).isShown()) {
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
