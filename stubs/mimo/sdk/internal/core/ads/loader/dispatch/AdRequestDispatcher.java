package mimo.sdk.internal.core.ads.loader.dispatch;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import mimo.sdk.internal.core.ads.loader.model.AdLoadRequest;
import mimo.sdk.internal.core.ads.utils.error.AdErrorInfo;

/**
 * Stand-in for the MiMo ad server request: answers every load with one plain ad built from the
 * request (a title naming the slot, a solid placeholder image in a local file, a plain H5 template
 * page of the two for the template ads, and for a banner the default banner template's layout as its
 * template type; the other ads come without one).
 */
public class AdRequestDispatcher {

    private static final AdRequestDispatcher INSTANCE = new AdRequestDispatcher();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public static AdRequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void loadAd(AdLoadRequest request) {
        File image = placeholderImage();
        if (image == null) {
            request.callback.onError(new AdErrorInfo(MimoAdError.ERROR_2001));
            return;
        }
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = NEXT_ID.getAndIncrement();
        ad.upId = request.adId;
        ad.templateType = request.adType == BannerAd.AD_TYPE ? "banner_template_default" : "";
        ad.title = "Ad " + request.adId;
        ad.summary = "Placeholder ad";
        ad.buttonName = "Open";
        ad.assetImageUrl = image.toURI().toString();
        ad.h5Template = "<html><body><img src=\"" + ad.assetImageUrl + "\"><p>" + ad.title + "</p></body></html>";
        request.callback.onAdsLoaded(Collections.singletonList(ad));
    }

    private static File placeholderImage() {
        File file = new File(System.getProperty("java.io.tmpdir"), "mimo_ad_placeholder.png");
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x2e, 0x7d, 0x32));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
