/*
 * Scans the broadcast's extras for a string value that EmptyHolder resolves to an existing file,
 * and asks the system to open the first such file found in a viewer for its type.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.ads.view.video.notification.EmptyHolder;

/**
 * Receives the tap on a download notification: opens the downloaded file once its download is done.
 */
public class DownloadActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object link = extras.get(key);
            // A value that is not a string, or whose file is missing, is skipped and the scan goes
            // on.
            File file = link instanceof String ? EmptyHolder.getInstance(context).getFile((String) link) : null;
            if (file != null && file.exists()) {
                // The type comes from the name's extension, so a name ending in .png gives
                // image/png; an unknown extension gives null.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setDataAndType(Uri.fromFile(file), type);
                // NEW_TASK is needed because a receiver has no task of its own to start the
                // activity in.
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // A failure to start a viewer is only logged.
                    context.startActivity(view);
                } catch (RuntimeException e) {
                    Log.w("DownloadActionReceiver", "cannot open " + file + ": " + e);
                }
                // Stopping at the first match starts at most one viewer per broadcast.
                return;
            }
        }
    }
}
