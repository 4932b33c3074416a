/*
 * Opens web pages in app activities. openPage needs an Activity context and otherwise only logs
 * the URL. launchWebShell posts its work through MainHandler, builds an EmptyHolder with the title
 * and link, and hands it to WebShellActivity as a Parcelable extra. launch takes that same path
 * with no title. obtain returns what the parent class's getInstance yields for this class, cast to
 * TaskExecutor.
 */
package com.fenrofen.app.core.web.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.selvovio.worcph;
import com.fenrofen.WebShellActivity;
import app.ads.view.video.util.MainHandler;
import app.sdk.core.common.util.Logger2;

public class TaskExecutor extends app.ads.view.video.holder.EmptyHolder {

    public static TaskExecutor obtain() {
        return (TaskExecutor) app.ads.view.video.holder.EmptyHolder.getInstance(TaskExecutor.class);
    }



    public void openPage(Context context, String url, String title, String referer) {
        // Only an Activity context starts the page here. With any other context no activity is
        // started, and the URL is written to the error log instead.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, worcph.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 165), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 86), title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10), referer);
            context.startActivity(intent);
        } else {
            StringBuilder str = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            str.append(url);
            Logger2.e2( HexDecryptUtils.decrypt(new byte[]{}, 67), str.toString());
        }
    }

    public void launchWebShell(final Context context, final String title, final String link) {
        MainHandler.post(new Runnable() {

            @Override
            public void run() {

                // Runs later from the posted Runnable, so the captured context must still be
                // usable when it executes.
                Intent intent = new Intent(context, WebShellActivity.class);
                EmptyHolder holder = new EmptyHolder();
                holder.title = title;
                holder.link = link;
                // The receiver rebuilds this holder through EmptyHolder's Parcel constructor.
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 42), holder);
                context.startActivity(intent);
            }

        });
    }

    public void launch(final Context context, final String url) {
        // A null title ends up in holder.title, so the shell receives only the link.
        launchWebShell(context, null, url);
    }
}
