/*
 * Re-attaches the manager's float view to the root layout. The view is removed, then added back
 * sized to the manager's screen width and height, and given the manager's float callback. Any
 * pending message 1008 is replaced by one sent after 500 ms.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReAddFloatRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;

	public ReAddFloatRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], void.class).a) {
			return;
		}
		MiFloatManager.getRootLayout(manager)
				.removeView(MiFloatManager.getFloatView(manager));

		// 重新添加float view
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(manager.screenSize.width,
				manager.screenSize.height);
		// After removeView from the root, the view should have no parent; a remaining parent means
		// it is attached elsewhere, and only an error is logged here.
		if (MiFloatManager.getFloatView(manager).getParent() != null) {
			Logger.e(MiFloatManager.getLogTag(),
					HexDecryptUtils.decrypt(new byte[]{}, 237));
		}
		MiFloatManager.getRootLayout(manager)
				.addView(MiFloatManager.getFloatView(manager), layoutParams);
		MiFloatManager.getFloatView(manager)
				.setFloatCallback(MiFloatManager.getFloatCallback(manager));

		MiFloatManager.getHandler(manager).removeMessages(1008);
		MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500L);
	}
}
