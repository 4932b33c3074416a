/*
 * An abstract native-ad view that fills its media area from the ad data and then attaches itself
 * to an ad container. setAdResources picks one image source in priority order: a supplied media
 * view, an already held bitmap, or a URL loaded asynchronously, and sets the inherited
 * mediaViewShown flag once a source is in place. Attaching happens in one of two places: the
 * image-load callback for URLs, or onAdShown when a source was already set. Both first apply the
 * holder's plugin and then call attachAd, which updates the AdInfo state and adds this view to the
 * container or to ActivityResultHook.
 */
package renbezo.core.nativead.ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import app.helper.DialogHelper;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.base.util.log.Logger2;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.render.widget.AdRequest;
import renbezo.core.nativead.widget.NativeAdData;
import sdk.ads.manager.core.ActivityResultHook;

public abstract class EmptyHolder extends AdRequest {

    public EmptyHolder(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public EmptyHolder(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * When isMediaViewShown() is true, resources are set here with a null container, so an image
     * loaded later is attached with ad == null and attachAd falls back to ActivityResultHook.
     */
    public EmptyHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adData) {
        super(context, attrs, defStyleAttr, adData);
        if (isMediaViewShown()) {
            setAdResources(null);
        }
    }

    /**
     * Takes the first non-empty entry of getImageUrls(). It falls back to getImageUrl() when the
     * list is null, empty or all-empty, and returns null when adData is null. For example, ["",
     * "b"] gives "b".
     */
    public String getImageUrl() {
        String imageUrl = null;
        if (adData != null) {
            List<String> imageUrls = adData.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String imageUrl0 : imageUrls) {
                    if (!TextUtils.isEmpty(imageUrl0)) {
                        imageUrl = imageUrl0;
                        break;
                    }
                }
            }
            if (imageUrl == null) {
                imageUrl = adData.getImageUrl();
            }
        }
        return imageUrl;
    }

    @Override
    public void setAdResources(AdContainer ad) {
        // 有mediaview的情况下，先加
        View view = adData.getMediaView();
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // the media view is detached from any earlier parent before it is placed here.
        if (view != null) {
            if (view.getParent() != null) {
                ViewGroup group = (ViewGroup) view.getParent();
                group.removeView(view);
            }
            mediaViewShown = true;
            setMediaViewParams(view);
        } else {
            // The URL is read before the bitmap is checked, but it is only used when no bitmap is
            // held, so a held bitmap always wins over a URL.
            final String imageUrl = getImageUrl();
            Bitmap bitmap = adData.getImage();
            if (bitmap != null) {
                mediaViewShown = true;
                setImageViewParams(bitmap);
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no image source at all, the failure goes through the instance report when
                // the slot has a real id, or through the static report when the id is -1.
                if (adInfo.getId() != -1) {
                    adInfo.report(HexDecryptUtils.decrypt(new byte[]{}, 75),
                            HexDecryptUtils.decrypt(new byte[]{}, 200), "", "");
                } else {
                    AdInfo.report(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 104)),
                            AdInfo.Event.NO_DATA, adInfo.getName());
                }
            } else {
                // The callback runs later, so adInfo is checked again on arrival rather than
                // trusted from this call.
                loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                                    HexDecryptUtils.decrypt(new byte[]{}, 131));
                            return;
                        }

                        // Null and recycled bitmaps are reported separately, and neither one sets
                        // mediaViewShown, so onAdShown will not attach this view either.
                        if (bitmap == null) {
                            adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 188),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 42), "", "");
                        } else if (bitmap.isRecycled()) {
                            adInfo.report(HexDecryptUtils.decrypt(new byte[]{}, 64),
                                    HexDecryptUtils.decrypt(new byte[]{}, 226), "", "");
                        } else {
                            // Storing the bitmap on adData means a later call to setAdResources
                            // takes the bitmap branch instead of loading the image again.
                            adData.setImage(bitmap);
                            mediaViewShown = true;
                            setImageViewParams(bitmap);
                            HookPlugin.Holder holder = EmptyHolder.this.holder;
                            if (holder != null) {
                                applyPlugin(holder.getPlugin());
                            }
                            // Attaching here uses the container captured from the setAdResources
                            // call, which may be null.
                            attachAd(ad, getAdType());
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String url, String error) {
                        if (adInfo == null) {
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 16),
                                    HexDecryptUtils.decrypt(new byte[]{}, 15));
                            return;
                        }
                        if (adInfo.getId() != -1) {
                            adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 34), error, "", "");
                        } else {
                            AdInfo.report(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 184)),
                                    AdInfo.Event.NO_DATA, adInfo.getName());
                        }
                    }
                });
            }
        }
    }

    public void setDownloadListener(TextView downloadText) {
        adData.setListener(new NativeAdData.DownloadListener() {

        });
    }

    /**
     * Adds an optional text label for the key, then a logo image 15dp tall. The logo width keeps
     * the bitmap's aspect ratio: a 200x50 logo with minSize 45px (15dp at 3x density) gives
     * 200*45/50 = 180px. Multiplying before the integer division keeps that precision. Without a
     * logo bitmap, a fixed 30dp width and a bundled drawable are used.
     */
    public void setGGLogo(LinearLayout container) {
        if (adData == null) {
            return;
        }
        // The label is added only for a non-empty key, and always before the logo, so it sits
        // first in the container.
        if (!TextUtils.isEmpty(adData.getKey())) {
            TextView textView = new TextView(getContext());
            textView.setId(2131297711);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 161)));
            textView.setText(adData.getKey());
            textView.setPadding(DialogHelper.dpToPx(getContext(), 5.0F), 0, DialogHelper.dpToPx(getContext(), 5.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adData.getKey());
            container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int minSize = DialogHelper.dpToPx(getContext(), 15.0F);
        ImageView imageView = new ImageView(getContext());
        int width;
        if (adData.getLogo() != null) {
            width = adData.getLogo().getWidth() * minSize / adData.getLogo().getHeight();
            imageView.setImageBitmap(adData.getLogo());
        } else {
            width = DialogHelper.dpToPx(getContext(), 30.0F);
            imageView.setImageResource(2131230837);
        }
        imageView.setId(2131296668);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DialogHelper.dpToPx(getContext(), 15.0F));
        params.leftMargin = DialogHelper.dpToPx(getContext(), 10.0F);
        container.addView(imageView, params);
    }

    /**
     * All remote image loading goes through this method, which passes this view's context to the
     * shared ImageLoader instance.
     */
    public void loadImage(String url, ImageLoader.ImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(getContext(), url, listener);
    }

    /**
     * The image is center-cropped to fill the view. A null bitmap gets a flat background color
     * instead, so the area is never left blank.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 74));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 55)));
        }
        return imageView;
    }

    public int getShowDelay(AdInfo adSlotInfo) {
        // Negative values become 1000, while zero and positive values pass through unchanged. For
        // example, -1 gives 1000 and 0 gives 0.
        int delay = adSlotInfo.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        // negative means no configured delay
        if (delay < 0) {
            delay = 1000;
        }
        return delay;
    }


    @Override
    public void onAdShown(AdContainer ad) {
        // If no source is in place yet, nothing happens here, and attaching is left to the
        // image-load callback.
        if (mediaViewShown) {
            HookPlugin.Holder holder = this.holder;
            if (holder != null) {
                applyPlugin(holder.getPlugin());
            }
            attachAd(ad, getAdType());
        }
    }

    @Override
    public void attachAd(AdContainer ad, String text) {
        // Reads the field once into a local for the null check. When the slot has a real id, the
        // ad is opened and marked used, and its cache is cleared unless the configured value
        // matches the expected one, compared case-insensitively.
        AdInfo model = adInfo;
        if (model != null) {
            model.openAd();
            adInfo.markUsed();
            if (adInfo.getId() != -1) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 169)
                        .equalsIgnoreCase(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 215)))) {
                    adInfo.clearCache();
                }
            } else {
                AdInfo.report(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 20)),
                        AdInfo.Event.ERROR_LOAD, adInfo.getName());
            }
        }
        // Failures while adding the view are logged and not rethrown, so a broken container cannot
        // crash the display path.
        try {
            if (ad != null) {
                ad.addADView(this, text);
            } else {
                ActivityResultHook.getInstance().addAdToView(this, text);
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    @Override
    public void applyPlugin(HookPlugin plugin) {
        // The two registrations sit in separate try blocks, so a failure in the first does not
        // skip the second. Casting the plugin view's layout params to FrameLayout.LayoutParams, or
        // the view to ViewGroup, throws ClassCastException when the types differ.
        try {
            adData.registerVideoViews(plugin, clickViews, (FrameLayout.LayoutParams) plugin.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                    Base64DecryptUtils.decrypt(new byte[]{}, 17), e);
        }

        try {
            adData.registerViews((ViewGroup) plugin.getView(), clickViews, plugin.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 5), e);
        }
    }
}
