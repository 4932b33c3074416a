/*
 * Hides the floating view: it detaches the manager's shared static float view, writes a debug log
 * entry, and then sets the manager's showing flag to false.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class FloatHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatHideTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When the patch proxy reports the call as supported, the patched code has handled it and
        // this body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.detach(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 88));
        // The flag is cleared only after the detach, so it stays true until the view has been
        // removed.
        MiFloatManager.setShowing(this.manager,false);
    }

}
