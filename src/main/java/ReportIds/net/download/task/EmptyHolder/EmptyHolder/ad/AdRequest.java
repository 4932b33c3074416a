/*
 * Sends app-wide broadcasts through the Application held by AppContextHolder, with a boolean
 * choosing between two intent actions in each method; the intents carry only an action and no
 * extras.
 */
package ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ReportIds.net.download.task.EmptyHolder.EmptyHolder.AppContextHolder;

public class AdRequest {


    /**
     * When active is true the action string comes from Base64DecryptUtils, otherwise from
     * HexDecryptUtils; either way the broadcast is sent right away on the caller's thread.
     */
    public static void sendAuthor(boolean active) {
        if (active) {
            AppContextHolder.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 35)));
        } else {
            AppContextHolder.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 20)));
        }
    }


    public static void sendActive(boolean active) {
        if (active) {
            AppContextHolder.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
        } else {
            AppContextHolder.getApplication().sendBroadcast(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 73)));
        }
    }

}
