package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The interstitial of the custom templates: shows the frame taken from the ad's video when there is one. */
public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap videoFrame;

    public void a(Bitmap frame) {
        videoFrame = frame;
    }

    @Override
    public Bitmap getImage(BaseAdInfo adInfo) {
        return videoFrame != null ? videoFrame : super.getImage(adInfo);
    }
}
