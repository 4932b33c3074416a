package com.miui.zeus.mimo.sdk.activate.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * The "open the installed app" prompt, style B: style A with the app's image in front.
 */
public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public final ImageView imageView;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, 0);
    }

    public static ActivatePopupStyleViewB a(Context context) {
        return new ActivatePopupStyleViewB(context);
    }

    // The image is a file the ad's resources were cached to
    public void setImage(String path) {
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }
}
