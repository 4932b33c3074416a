/*
 * Click handler that turns the floating button off. It writes false under a boolean key in a
 * private SharedPreferences file, unregisters the manager's sensor listener, closes the dialog it
 * was given and then notifies the optional callback. The manager, dialog and callback are fixed at
 * construction and only read afterwards.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 禁用浮标按钮点击监听器
 */
public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final Dialog dialog;
    public final MiFloatManager.FloatDismissCallback callback;
    
    public DisableFloatClickListener(MiFloatManager manager, Dialog dlg, MiFloatManager.FloatDismissCallback cb) {
        floatManager = manager;
        dialog = dlg;
        callback = cb;
    }
    
    @Override
    public void onClick(View view) {
        // The body below runs only when PatchProxy.a returns a result whose a flag is false;
        // otherwise onClick returns at once with no side effects.
        if ((PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class},
                Void.TYPE).a)) {
            return;
        }
        SharedPreferences preferences = MiFloatManager.getContext(floatManager)
                .getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 140), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 177), false);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the flag is readable immediately without waiting for the disk write.
        editor.apply();
        
        SensorManager sensorManager = MiFloatManager.getSensorManager(floatManager);
        // Undoes the registration made by EnableFloatClickListener, using the same listener object
        // that the manager returns from getSensorListener.
        sensorManager.unregisterListener(MiFloatManager.getSensorListener(floatManager));
        
        dialog.dismiss();
        // The callback is optional: a null one is skipped, and when present it runs only after the
        // dialog has been dismissed.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
