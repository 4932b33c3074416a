/*
 * Shows the float menu beside the float view. Pending handler messages 1000, 1012 and 1001 are
 * cleared and 1000 is sent again. The view's timers are stopped and its position refreshed, then
 * the menu's margins are picked from that position, the menu size and the manager's screen size.
 * The menu is detached and added above the manager's mask view, the manager is marked as showing
 * it, and the show is reported. An exception is printed and skips the remaining steps.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class LayoutFloatRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;
	public final MiFloatView floatView;
	public final View menuView;

	public LayoutFloatRunnable(MiFloatManager manager, MiFloatView floatView, View menuView) {
		this.manager = manager;
		this.floatView = floatView;
		this.menuView = menuView;
	}

	@Override
	public void run() {
		if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class).a) {
			return;
		}
		try {
			MiFloatManager.getHandler(manager).removeMessages(1000);
			MiFloatManager.getHandler(manager).removeMessages(1012);
			MiFloatManager.getHandler(manager).removeMessages(1001);
			MiFloatManager.getHandler(manager).sendEmptyMessage(1000);

			int menuWidth = MenuManager.getInstance().getMenuWidth();
			int menuHeight = MenuManager.getInstance().getMenuHeight();
			floatView.stopTimers();
			floatView.updatePosition();
			int floatViewCenterX = floatView.getFloatX();
			int floatViewCenterY = floatView.getFloatY();
			int floatViewWidth = floatView.getFloatWidth();
			floatView.getFloatHeight();

			int screenWidth = manager.screenSize.width;
			int screenHeight = manager.screenSize.height;

			int targetMenuX, targetMenuY;
			// 若超过屏幕中线位置或处于左边栏模式，则菜单靠左
			if (floatViewCenterX + floatViewWidth/2 >= screenWidth/2 || floatView.isLeftSideMode()) {
				targetMenuX = screenWidth - floatViewWidth - menuWidth;
			}
			// 否则菜单靠右
			else {
				targetMenuX = floatViewWidth;
			}
			// 若屏幕下方空间不够放下一个菜单界面，调整菜单界面Y坐标
			if (screenHeight <= floatViewCenterY + menuHeight) {
				targetMenuY = screenHeight - menuHeight;
			}
			// 否则按正常位置
			else {
				targetMenuY = floatViewCenterY;
			}

			FloatViewUtils.removeFromParent(menuView);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuWidth, menuHeight);
			layoutParams.leftMargin = targetMenuX;
			layoutParams.topMargin = targetMenuY;

			Logger.d(MiFloatManager.getLogTag(),
					HexDecryptUtils.decrypt(new byte[]{}, 65) + targetMenuX
							+ HexDecryptUtils.decrypt(new byte[]{}, 27) + targetMenuY);
			MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getMaskView(manager));
			MiFloatManager.getRootLayout(manager).addView(menuView, layoutParams);
			MiFloatManager.setMenuShowing(manager, true);
			MiFloatManager.mFloatView.stopTimers();
			// 菜单弹出上报
			MiFloatDataReport.reportMenuShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
