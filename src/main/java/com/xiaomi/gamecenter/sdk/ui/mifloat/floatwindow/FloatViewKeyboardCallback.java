/*
 * Relays soft-keyboard events from AndroidBug54971Workaround to whichever keyboard listener the
 * float view holds at that moment. Each event is logged with its height and then passed on
 * unchanged. It is dropped when no listener is set. The listener is looked up on every event
 * rather than stored here, so this callback can stay registered while the view's listener changes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class FloatViewKeyboardCallback implements AndroidBug54971Workaround.KeyboardListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatView floatView;

	public FloatViewKeyboardCallback(MiFloatView floatView) {
		this.floatView = floatView;
	}

	/**
	 * 显示了软键盘的回调
	 */
	@Override
	public void onKeyboardShown(int keyboardHeight) {
		if (PatchProxy.a(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303,
				new Class[]{int.class}, void.class).a) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 197) + keyboardHeight);
		if (MiFloatView.getKeyboardListener(floatView) != null) {
			MiFloatView.getKeyboardListener(floatView).onKeyboardShown(keyboardHeight);
		}
	}

	/**
	 * Mirror of onKeyboardShown for a hide event: the height the workaround reports is passed
	 * through as is.
	 */
	@Override
	public void onKeyboardHidden(int keyboardHeight) {
		if (PatchProxy.a(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304,
				new Class[]{int.class}, void.class).a) {
			return;
		}
		Logger.d(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 245) + keyboardHeight);
		if (MiFloatView.getKeyboardListener(floatView) != null) {
			MiFloatView.getKeyboardListener(floatView).onKeyboardHidden(keyboardHeight);
		}
	}
}
