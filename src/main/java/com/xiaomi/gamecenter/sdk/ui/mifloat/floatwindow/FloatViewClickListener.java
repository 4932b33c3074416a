/*
 * Forwards a click on the float view to its float callback's onFloatClick, after logging the
 * callback. The click is dropped while the view reports it is animating, when its status is
 * NOTHING_CAN_DO, or when no callback is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatViewClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatView floatView;

	public FloatViewClickListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class},
				void.class).a) {
			return;
		}

		Logger.d(MiFloatView.getLogTag(),
				HexDecryptUtils.decrypt(new byte[]{}, 86) + MiFloatView.getFloatCallback(floatView));

		// Checked first, so a tap during any animation is ignored whatever the view's status is.
		if (MiFloatView.isAnimating(floatView))
			return;

		if (floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
			if (MiFloatView.getFloatCallback(floatView) != null) {
				MiFloatView.getFloatCallback(floatView).onFloatClick();
			}
		}
	}
}
