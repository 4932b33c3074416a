/*
 * Builds and shows an overlay on the manager's root layout: the manager's conflict view, placed
 * above a full-screen mask view. The conflict view is inflated once and reused on later runs. Its
 * checkbox is reset to unchecked and given a click listener. Two buttons get listeners that hold
 * the mask, and the second also holds the checkbox, so they can act on the overlay. A frame
 * animation in an image view is started. Finally, pending handler messages 1000 and 1012 are
 * cleared.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class InflateMenuRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;

	public InflateMenuRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], void.class).a) {
			return;
		}
		// 视图尚未创建时先渲染一次
		if (MiFloatManager.getConflictView(manager) == null) {
			// Inflated with a null parent, so nothing is attached here; the view is attached
			// explicitly below, after the mask.
			MiFloatManager.setConflictView(manager, LayoutInflater.from(MiFloatManager.getContext(manager))
					.inflate(ResourceUtils
							.getLayoutId(MiFloatManager.getContext(manager),
									Base64DecryptUtils.decrypt(new byte[]{}, 90)), null));
		}

		// Detaches the reused view from any earlier parent, because Android's addView throws when
		// the child already has a parent.
		FloatViewUtils.removeFromParent(MiFloatManager.getConflictView(manager));

		// 遮罩
		View mask = new View(MiFloatManager.getContext(manager));
		mask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mask.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 35)));
		mask.setOnTouchListener(new MaskTouchListener(this));
		// The mask is added before the conflict view, so the conflict view is drawn above it and
		// touches outside the conflict view land on the mask.
		MiFloatManager.getRootLayout(manager)
				.addView(mask);
		MiFloatManager.getRootLayout(manager)
				.addView(MiFloatManager.getConflictView(manager));
		int checkBoxId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 30));
		final CheckBox checkBox = (CheckBox) MiFloatManager.getConflictView(manager)
		                                                   .findViewById(checkBoxId);
		// Reset on every run because the conflict view, and with it this checkbox, is reused
		// across runs.
		checkBox.setChecked(false);
		checkBox.setOnClickListener(new CheckBoxClickListener(this));

		int firstButtonId = ResourceUtils
				.getViewId(MiFloatManager.getContext(manager),
						HexDecryptUtils.decrypt(new byte[]{}, 112));
		MiFloatManager.getConflictView(manager)
				.findViewById(firstButtonId)
				.setOnClickListener(new MaskButtonClickListener(this, mask));

		int secondButtonId = ResourceUtils
				.getViewId(MiFloatManager.getContext(manager),
						Base64DecryptUtils.decrypt(new byte[]{}, 199));
		MiFloatManager.getConflictView(manager)
				.findViewById(secondButtonId)
				.setOnClickListener(new CheckedButtonClickListener(this, mask, checkBox));

		ImageView animView = (ImageView) MiFloatManager.getConflictView(manager)
		                                               .findViewById(ResourceUtils.getViewId(
				                                               MiFloatManager.getContext(manager),
				                                               Base64DecryptUtils.decrypt(new byte[]{}, 150)));
		animView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 34)));
		// The drawable resource set just above must be an animation list, or this cast throws
		// ClassCastException.
		AnimationDrawable animation = (AnimationDrawable) animView.getDrawable();
		animation.start();

		MiFloatManager.getHandler(manager).removeMessages(1000);
		MiFloatManager.getHandler(manager).removeMessages(1012);
	}
}
