/*
 * Logs a view at error level each time it gains focus in MiVerifyActivity, writing a fixed decoded
 * prefix followed by the view's string form. Losing focus, or a call taken over by PatchProxy,
 * logs nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyFocusListener(MiVerifyActivity miVerifyActivity) {
        this.activity = miVerifyActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Because of the short-circuit ||, hasFocus is checked only after PatchProxy declines the
        // call, and a loss of focus returns early.
        if ((PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) || !hasFocus) {
            return;
        }
        Logger.e(HexDecryptUtils.decrypt(new byte[0], 143), Base64DecryptUtils.decrypt(new byte[0], 232) + view);
    }
}
