/*
 * Tracks the float view's right-hide animation. Status becomes RIGHT_HIDE as soon as it starts.
 * When it ends, the icon view, if visible, gets a drawable looked up by name through
 * ResourceUtils, and then the end is logged. Repeats are ignored.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimListener implements Animation.AnimationListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatView floatView;

	public RightHideAnimListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class},
				void.class).a) {
			return;
		}
		// 切换图片
		if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
			int dotId = ResourceUtils
					.getDrawableId(floatView.getContext(),
							HexDecryptUtils.decrypt(new byte[]{}, 229));
			MiFloatView.getIconView(floatView).setImageResource(dotId);
		}

		Logger.d(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 148));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
