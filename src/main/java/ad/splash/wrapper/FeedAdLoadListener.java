/*
 * Receives the mediation SDK's feed-ad load result for one request and turns it into a FeedAdData
 * for that request's callback. On error, the codes and message go to callback.reportError. On
 * success, only the first ad in the list is used: its text, icon, image URLs and logo are copied,
 * and show and interaction listeners are attached. The data is then stored in the manager's
 * loaded-ad map under the callback key before callback.onLoaded fires. An ad with no video and no
 * images is reported as an error and never stored.
 */
package ad.splash.wrapper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.callback.AdRequestCallback;
import ad.sdk.core.model.FeedAdData;
import ad.sdk.core.app.context.ApplicationHolder;
import ad.sdk.util.common.log.Logger;

public class FeedAdLoadListener implements MMAdFeed.FeedAdListener {

    public final FeedAdManager feedAdManager;

    public final AdRequestCallback callback;
    public final Activity activity;

    public FeedAdLoadListener(FeedAdManager feedAdManager, AdRequestCallback callback, Activity activity) {
        this.feedAdManager = feedAdManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 51) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 130) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 110) + mmAdError.errorMessage);
        // The error code and external error code are joined into one string around a separator and
        // passed as the third argument to reportError.
        String codes = mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 124) + mmAdError.externalErrorCode;
        String message = HexDecryptUtils.decrypt(new byte[]{}, 41) + mmAdError.errorMessage;
        callback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 194), "", codes, message);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // onLoadStart is signalled before the list is checked, so a null, empty or null-headed
        // list still produces a start followed by onFailed.
        callback.onLoadStart();
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 120));
            callback.onFailed("", Base64DecryptUtils.decrypt(new byte[]{}, 206));
            return;
        }

        MMFeedAd feedAd = list.get(0);
        FeedAdData data = new FeedAdData(ApplicationHolder.getHolder().getApplication(), callback);

        data.setFeedAd(feedAd);
        // Fall back to a bundled drawable when the ad has no logo of its own
        data.setAdLogo(feedAd.getAdLogo() != null ?
                feedAd.getAdLogo() :
                ((BitmapDrawable) activity.getResources().getDrawable(2131230999)).getBitmap()
        );

        String ctaText = feedAd.getCTAText();
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 1) + ctaText + Base64DecryptUtils.decrypt(new byte[]{}, 36) + feedAd.getBrand());

        data.setCtaText(feedAd.getCTAText());
        data.setTitle(feedAd.getTitle());
        data.setDescription(feedAd.getDescription());

        // An empty description falls back to the title, so the description is filled whenever the
        // ad has a title.
        if (TextUtils.isEmpty(data.getDescription())) {
            data.setDescription(feedAd.getTitle());
        }

        data.setIconUrl(feedAd.getIcon().getUrl());
        data.setAdTag(Base64DecryptUtils.decrypt(new byte[]{}, 187));

        List<String> imageUrls = new ArrayList<>();
        for (MMAdImage mmAdImage : feedAd.getImageList()) {
            imageUrls.add(mmAdImage.getUrl());
        }
        data.setImageUrls(imageUrls);

        // The request callback and the ad data each get their own listener, and each is built with
        // a reference to this listener.
        callback.setShowCallback(new FeedAdShowCallback(this));

        data.setShowCallback(new FeedAdShowListener(this, data));
        data.setInteractionListener(new FeedAdInteractionListener(this, data));

        View videoView = feedAd.getVideoView(activity);
        // A video view from the ad is always attached. Without one, the ad is rejected only if the
        // data also has no video view, an empty image list and an empty single image URL.
        if (videoView != null) {
            data.attachVideoView(videoView);
        } else if (data.getVideoView() == null && data.getImageUrls().size() == 0 && TextUtils.isEmpty(data.getImageUrl())) {
            // Nothing displayable: no video, no images
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 184));
            callback.reportError(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 185));
            return;
        }

        // The data is stored before onLoaded, so code reacting to onLoaded can find it by callback
        // key.
        FeedAdManager.getLoadedAds(feedAdManager).put(callback.getKey(), data);
        callback.onLoaded(data);
    }
}
