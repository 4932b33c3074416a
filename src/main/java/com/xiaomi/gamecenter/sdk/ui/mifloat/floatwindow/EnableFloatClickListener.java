/*
 * Click handler that turns the floating button back on, doing the disable steps in roughly reverse
 * order. It closes the dialog, gets a SensorManager from the manager's context and stores it on
 * the manager, and registers the manager's sensor listener on the first accelerometer, logging the
 * result. It then saves true under a boolean key in private preferences and finally calls the
 * optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 启用浮标按钮点击监听器
 */
public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final Dialog dialog;
    public final MiFloatManager.FloatDismissCallback callback;
    
    public EnableFloatClickListener(MiFloatManager manager, Dialog dlg, MiFloatManager.FloatDismissCallback cb) {
        floatManager = manager;
        dialog = dlg;
        callback = cb;
    }
    
    @Override
    public void onClick(View view) {
        if ((PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class},
                Void.TYPE).a)) {
            return;
        }
        // Here the dialog is dismissed first, unlike the disable path, so it is already closed
        // before any of the sensor setup below runs.
        dialog.dismiss();
        
        SensorManager sensorManager = (SensorManager) MiFloatManager.getContext(floatManager).getSystemService(
                Base64DecryptUtils.decrypt(new byte[]{}, 213));
        // The service is stored on the manager and read back through getSensorManager, the same
        // getter DisableFloatClickListener uses to unregister later.
        MiFloatManager.setSensorManager(floatManager, sensorManager);
        
        SensorManager sensorMgr = MiFloatManager.getSensorManager(floatManager);
        if (sensorMgr != null) {
            // Three cases are logged separately: a null list, an empty list, and a non-empty list
            // where only the first accelerometer is used and the boolean from registerListener is
            // appended to the message.
            List<Sensor> list = sensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
            StringBuilder logMsg = new StringBuilder();
            
            if (list == null) {
                logMsg.append(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            } else if (list.size() == 0) {
                logMsg.append(HexDecryptUtils.decrypt(new byte[]{}, 137));
            } else {
                boolean registered = sensorMgr.registerListener(MiFloatManager.getSensorListener(floatManager), list.get(0),
                        SensorManager.SENSOR_DELAY_UI);
                logMsg.append(HexDecryptUtils.decrypt(new byte[]{}, 93)).append(registered);
            }
            // Logged at error level in every case, including a successful registration.
            Logger.e(logMsg.toString());
        }
        
        SharedPreferences preferences = MiFloatManager.getContext(floatManager)
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 168), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The enabled flag is saved even when no SensorManager or no accelerometer was found.
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 204), true);
        editor.apply();
        
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
