/*
 * A bottom-anchored native ad banner that inflates its page, fills its text from the ad data, and
 * adds a centered image or video over a filled background with an overlay. setupViews runs first
 * and sets up the views that the other methods use: mediaView, logoContainer and descriptionText.
 * setImageViewParams or setMediaViewParams then fill mediaView through fillBackground. attachAd
 * starts a looping animation on the description, and close frees the bitmap held in adBitmap.
 */
package renbezo.core.nativead.widget.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;

import ads.sdk.core.manager.AdContainer;
import app.ads.view.video.util.Logger2;
import app.helper.DialogHelper;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;

public class AdPlatform extends EmptyHolder {

    /**
     * Used in dp for two sizes: the banner height in isMediaViewShown, and the media width as that
     * height times 16/9.
     */
    public static int maxSize = 100;
    public RelativeLayout rootLayout;
    public ViewGroup contentView;
    public LinearLayout logoContainer;
    public MediaLayout mediaView;
    public TextView descriptionText;
    /**
     * Holds the bitmap this widget recycles in close. It is either the copy made in
     * setImageViewParams or the bitmap loaded in fillBackground.
     */
    public Bitmap adBitmap;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 74);
    }

    public AdPlatform(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void setDownloadListener(TextView sign) {
        adData.setListener(new NativeAdData.DownloadListener() {

        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ImageView);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Small square images keep their own size instead of filling the view
        if (w == h && (w < 150.0F || h < 150.0F)) {
            layoutParams.width = w;
            layoutParams.height = h;
        }

        // The background uses a mutable RGB_565 copy, so the bitmap close() recycles is not the
        // one the foreground view shows.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // FrameLayout draws children in the order they are added, so the background goes in before
        // the image to stay beneath it.
        fillBackground(mediaView, adBitmap);
        mediaView.addView(imageView, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View video) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // If the ad has no image, fillBackground falls back to the image URL or a solid color.
        fillBackground(mediaView, adData.getImage());
        mediaView.addView(video, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void setupViews() {
        // The page is inflated with no parent, so its root layout params are dropped. It then gets
        // match-parent width and wrap-content height at the bottom.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_platform_page, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(contentView, layoutParams);
        // findViewById searches this widget's own tree, so it only finds these views after
        // contentView is added above.
        rootLayout = findViewById(R.id.rootLayout);
        descriptionText = findViewById(R.id.date);
        TextView actionText = findViewById(R.id.sign);
        TextView appNameText = findViewById(R.id.title);
        mediaView = findViewById(R.id.media_view);
        ImageView closeWidgetImage = findViewById(R.id.close_widget);
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(0);
        // The logo container is built in code and given R.id.logo so the binder below can refer to
        // it by id like the inflated views.
        logoContainer.setId(R.id.logo);
        RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(-2, -2);
        logoLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(logoContainer, logoLP);
        HookPlugin.Holder binder = new HookPlugin.Holder(contentView);
        binder.setDescriptionId(R.id.date);
        binder.setMediaId(R.id.media_view);
        binder.setLogoId(R.id.logo);
        binder.setActionId(R.id.sign);
        binder.setTitleId(R.id.title);
        holder = binder;

        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // Multiplying before dividing keeps precision. For example, 300 px gives 300 * 16 / 9 =
        // 533.
        mediaParams.width = DialogHelper.dpToPx(getContext(), maxSize) * 16 / 9;
        mediaView.setLayoutParams(mediaParams);

        clickViews.add(rootLayout);
        clickViews.add(mediaView);
        clickViews.add(this.descriptionText);
        clickViews.add(actionText);
        String title = !TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : "";
        if (!TextUtils.isEmpty(title)) {
            appNameText.setText(title);
        } else {
            // INVISIBLE keeps the title's space in the layout, so the rest of the page does not
            // shift.
            appNameText.setVisibility(View.INVISIBLE);
        }

        String description = adData.getDescription();
        if (!TextUtils.isEmpty(description)) {
            this.descriptionText.setText(description);
        } else {

            this.descriptionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 104));
        }

        actionText.setText(!TextUtils.isEmpty(adData.getButtonText()) ? adData.getButtonText() : HexDecryptUtils.decrypt(new byte[]{}, 203));

        // Consume clicks on the banner itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeWidgetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close() also recycles adBitmap, so the media view must not draw that bitmap
                // after this click.
                close();
            }
        });
        // Runs last, once descriptionText has been found and filled.
        setDownloadListener(this.descriptionText);
    }

    /**
     * Has three paths. A given bitmap is shown at once under an R.drawable.cp overlay. With no
     * bitmap and no image URL, a solid color is set. With a URL, an empty image view and the
     * overlay are added now, and the bitmap is filled in when the asynchronous load returns.
     */
    public final void fillBackground(FrameLayout parent, Bitmap background) {
        if (background != null) {
            ImageView imageView = createImageView(getContext(), background);
            parent.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.cp);
            parent.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String bgURL = getImageUrl();
            if (TextUtils.isEmpty(bgURL)) {
                parent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 245)));
            } else {
                // The view is added before loading so the overlay already sits above it when the
                // bitmap arrives.
                ImageView backgroundView = createImageView(getContext(), null);
                parent.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.cp);
                parent.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(bgURL, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        // With no adInfo the result is only logged and the parent is left
                        // unchanged.
                        if (adInfo == null) {
                            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 2));
                        } else if (bitmap == null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 65));
                            parent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 135)));
                        } else {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 56));
                            // The loaded bitmap replaces adBitmap, so close() recycles this one.
                            adBitmap = bitmap;
                            backgroundView.setImageBitmap(adBitmap);
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String imageUrl, String msg) {
                        if (adInfo == null) {
                            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 22));
                        } else {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 132) + msg);
                            // A failed load gets a solid color, the same outcome as a null bitmap.
                            parent.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 250)));
                        }

                    }
                });
            }
        }

        // Runs on every call, before any asynchronous load has finished.
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 179));
    }

    @Override
    public void attachAd(AdContainer ad, String ggName) {
        super.attachAd(ad, ggName);
        AnimatorSet set = new AnimatorSet();
        String propertyName = Base64DecryptUtils.decrypt(new byte[]{}, 210);
        // Thirteen keyframes swing the text between +15 and -15 around 0, giving three full swings
        // per cycle.
        ObjectAnimator translation = ObjectAnimator.ofFloat(this.descriptionText, propertyName, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F, 15.0F, 0.0F, -15.0F, 0.0F);
        // The value -1 repeats without end. The set's one-second duration is applied to this
        // child.
        translation.setRepeatCount(-1);
        set.setDuration(1000L);
        set.play(translation);
        // Stored in the inherited animator field so code outside this method can reach it.
        animator = set;
        animator.start();
    }

    @Override
    public boolean isMediaViewShown() {
        // Forces the banner height to maxSize dp, and reports the media view as shown in every
        // case.
        setLayoutParams(new FrameLayout.LayoutParams(-1, DialogHelper.dpToPx(getContext(), maxSize)));
        return true;
    }

    @Override
    public String getAdType() {
        // Computed on each call rather than stored.
        return HexDecryptUtils.decrypt(new byte[]{}, 150);
    }

    @Override
    public void close() {
        // The base close runs first, then the bitmap is freed. Setting the field to null, together
        // with the isRecycled check, makes a second close call do nothing here.
        super.close();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }
}
