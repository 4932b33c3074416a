/*
 * Holds a width and height plus x and y as plain public ints that callers set and read directly.
 * toString joins all four with labels and a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * description: 屏幕大小
 */
public class ScreenSize {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 屏幕宽度
	 */
	public int width;
	/**
	 * 屏幕高度
	 */
	public int height;
	/**
	 * x and y get no value here, so they stay 0 until a caller sets them.
	 */
	public int x;
	public int y;

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0],
				String.class);
		if (result.a) {
			return (String) result.b;
		}
		return Base64DecryptUtils.decrypt(new byte[]{}, 241) + width
				+ HexDecryptUtils.decrypt(new byte[]{}, 180) + height
				+ HexDecryptUtils.decrypt(new byte[]{}, 22) + x
				+ HexDecryptUtils.decrypt(new byte[]{}, 15) + y
				+ "}";
	}
}
