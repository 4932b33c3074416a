package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's feed ad loader (an SDK not served by any registry):
 * load answers with one plain feed ad whose image, a solid placeholder, is written to the cache dir.
 */
public class MMAdFeed {
    public final Context context;
    public final String adUnitId;

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }

    public MMAdFeed(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        File image = new File(context.getCacheDir(), "mm_feed_" + adUnitId + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            PlainAd.image(Math.max(config.imageWidth, 16), Math.max(config.imageHeight, 9)).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            listener.onFeedAdLoadError(new MMAdError(-200, String.valueOf(e)));
            return;
        }
        listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd("Feed ad " + adUnitId, image.getPath())));
    }
}
