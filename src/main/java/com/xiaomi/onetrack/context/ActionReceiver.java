/*
 * Listens for broadcasts and reacts only to two specific intent actions: when the action equals
 * either decoded action string, it picks one of two labels and writes that label to the log, and
 * any other action is ignored.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(HexDecryptUtils.decrypt(new byte[]{},
                168))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            // The label depends on a further decoded comparison: a match gives the first decoded
            // label, anything else the second.
            String actionName = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 209)
                    : HexDecryptUtils.decrypt(new byte[]{}, 159);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 228), actionName);
        }

    }
}
