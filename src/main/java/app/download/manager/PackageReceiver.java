/*
 * Holds a broadcast receiver that, for each broadcast carrying a data URI, drops that package from
 * the download manager's installing set. It then tells every listener of the manager's receiver
 * that the package installed.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.DownloadListener;

/**
 * Package-install broadcasts: an installed package is no longer installing, and its listeners hear
 * that the install succeeded.
 */
public class PackageReceiver {

    public static volatile PackageReceiver instance;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            if (data == null) {
                return;
            }
            // A package URI's scheme-specific part is the package name: package:com.example.game
            // gives com.example.game.
            String packageName = data.getSchemeSpecificPart();
            DownloadManager2.installingPackages.remove(packageName);
            // The installing entry is removed even when no receiver is set and so no listener
            // hears of it.
            if (DownloadManager2.getInstance().receiver != null) {
                for (DownloadListener listener : DownloadManager2.getInstance().receiver.listeners) {
                    listener.onInstallSuccess(packageName);
                }
            }
        }
    };

    public PackageReceiver() {
    }
}
