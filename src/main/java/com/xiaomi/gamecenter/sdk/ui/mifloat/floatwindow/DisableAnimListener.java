/*
 * Drives the float view through a disable animation. When the animation starts, the view is
 * flagged as animating, given DISABLE status, and made disabled and unclickable. When it ends, the
 * view is enabled again, its animating flag is cleared, its status goes back to NORMAL, the float
 * callback gets onDisableAnimEnd, and its background color is set to 0. Repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisableAnimListener implements Animation.AnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatView floatView;

	public DisableAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class},
				void.class).a) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 233));
		// The animating flag is set before the status and enabled changes, so a click check that
		// reads it rejects taps for the whole animation.
		MiFloatView.setAnimating(floatView, true);
		floatView.status = MiFloatView.STATUS.DISABLE;
		floatView.setEnabled(false);
		floatView.setClickable(false);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class},
				void.class).a) {
			return;
		}
		Logger.i(MiFloatView.getLogTag(),
				HexDecryptUtils.decrypt(new byte[]{}, 212));
		floatView.setEnabled(true);
		MiFloatView.setAnimating(floatView, false);
		floatView.status = MiFloatView.STATUS.NORMAL;

		MiFloatView.getFloatCallback(floatView).onDisableAnimEnd();
		floatView.setBackgroundColor(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
