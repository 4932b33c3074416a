package renbezo.core.nativead.widget;

import android.content.Context;

import ads.sdk.core.manager.AdInfo;

/** A native ad as a platform hands it out for an ad of the ad manager: its texts, images and media view. */
public class NativeAdData extends AdRequest {

    public NativeAdData(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }
}
