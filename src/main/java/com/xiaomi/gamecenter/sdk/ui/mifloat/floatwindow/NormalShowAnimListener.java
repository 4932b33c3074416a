/*
 * Tracks the float view's show animation: status is set to NORMAL as soon as it starts, and the
 * end is only logged. Repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class NormalShowAnimListener implements Animation.AnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatView floatView;

	public NormalShowAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set at start rather than at end, so during the animation the view already counts as
		// NORMAL. The click listener then passes taps on unless the view reports it is animating.
		floatView.status = MiFloatView.STATUS.NORMAL;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1306, new Class[]{Animation.class},
				void.class).a) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 13));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
