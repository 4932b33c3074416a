package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.PlainAd;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's feed ad (an SDK not served by any registry): a plain ad
 * with a title from its request and one solid placeholder image file.
 */
public class MMFeedAd {
    public final String title;
    public final String imagePath;

    public MMFeedAd(String title, String imagePath) {
        this.title = title;
        this.imagePath = imagePath;
    }

    public Bitmap getAdLogo() {
        return PlainAd.image(24, 24);
    }

    public String getCTAText() {
        return "Open";
    }

    public String getBrand() {
        return "Plain ads";
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(imagePath);
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(imagePath));
    }

    public View getVideoView(Activity activity) {
        return null;
    }
}
