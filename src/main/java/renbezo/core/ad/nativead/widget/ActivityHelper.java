/*
 * Builds the view for a large native ad inside the EmptyHolder base. setupViews inflates a layout
 * that holds a media frame and a logo. It also inflates a separate bottom bar whose title,
 * description and action texts come from adData and become click targets. Then setImageViewParams
 * or setMediaViewParams fills the media frame, with a cropped background and an overlay drawable
 * behind a static image. Both setters read mediaContainer and adImage, so setupViews has to run
 * first. close releases the bitmap held in the bitmap field.
 */
package renbezo.core.ad.nativead.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.media.MediaLayout;

import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.common.util.log.Logger2;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;

public class ActivityHelper extends EmptyHolder {

    /**
     * Frame that receives the ad image or media view; it is found in the inflated layout by the
     * media id registered with the holder.
     */
    private MediaLayout mediaContainer;
    /**
     * Circular image in the bottom bar; it gets the ad bitmap, or for media ads the icon loaded
     * from adData.
     */
    private ImageView adImage;
    private ImageView logoView;
    private View.OnClickListener clickListener;
    /**
     * Bitmap owned by this holder: either the RGB_565 copy made in setImageViewParams or the
     * bitmap delivered by the async load; close recycles it.
     */
    private Bitmap bitmap;
    /**
     * Bottom bar inflated separately; this class never attaches it to a parent, so callers reach
     * it through getBottomView.
     */
    private RelativeLayout bottomView;
    private View inflatedView;
    private static final String TAG = ActivityHelper.class.getSimpleName();

    public ActivityHelper(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    /**
     * Fills the layer beneath the main image. With a bitmap it adds a full-size centre-cropped
     * copy. Otherwise it loads the ad's image URL asynchronously, and with no URL at all it only
     * sets a background colour. In both image cases the overlay drawable is added after the image,
     * so it draws above it.
     */
    private void setupBackground(final MediaLayout mediaLayout, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView foregroundImage = createImageView(getContext(), bitmap);
            foregroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(foregroundImage, params);

            // Overlay added on top of the image
            ImageView bgView = new ImageView(getContext());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageResource(2131230843);
            mediaLayout.addView(bgView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Null bitmap path: the placeholder image view and the overlay are added right away,
            // so the layering is in place before the load finishes.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView foregroundImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams fgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                fgParams.gravity = Gravity.CENTER;
                mediaLayout.addView(foregroundImage, fgParams);

                ImageView bgView = new ImageView(getContext());
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgView.setImageResource(2131230843);
                mediaLayout.addView(bgView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap loadedBitmap) {
                        // The callback can arrive after the ad info is gone, so it returns without
                        // touching any views.
                        if (adInfo == null) {
                            Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 21));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 107));
                            mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 2)));
                            return;
                        }
                        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 47));
                        // Keeping the loaded bitmap in the field means close will recycle it.
                        ActivityHelper.this.bitmap = loadedBitmap;
                        foregroundImage.setImageBitmap(ActivityHelper.this.bitmap);
                    }

                    @Override
                    public void onImageLoadFailed(String url, String error) {
                        if (adInfo == null) {
                            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 239),
                                    HexDecryptUtils.decrypt(new byte[]{}, 234));
                            return;
                        }
                        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 137) + error);
                        mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 193)));
                    }
                });
            } else {
                // No bitmap and no URL: only a solid background colour is shown.
                mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 96)));
            }
        }
        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 74));
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    /**
     * Shows a static ad image: the bitmap goes both to a new fit-centre view for the media area
     * and to the bottom-bar circle image. setupBackground adds its views first, so the fit-centre
     * view added last sits on top of the cropped background and the overlay.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(2131296659);
        adImage.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Small images keep their own size instead of filling the container
        if (width < 150 || height < 150) {
            // For example, a 120x400 bitmap is shown at 120x400 and centred, while a 300x300
            // bitmap fills the container.
            params.width = width;
            params.height = height;
        }
        // A mutable RGB_565 copy is kept so the background and close work on a bitmap owned here;
        // because it is non-null, this call always takes the bitmap branch of setupBackground.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, this.bitmap);

        mediaContainer.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String url = adData.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mediaView.getContext()).load(adData.getIconUrl()).into(adImage);
        }
    }

    @Override
    public void setupViews() {
        // Large layout with the media frame and the logo; this is the view the method attaches to
        // the holder.
        inflatedView = View.inflate(getContext(), R.layout.adplus_native_activity_large, null);
        // The holder maps ad roles to view ids; the title, description and action ids point into
        // bottomView, not into this inflated layout.
        HookPlugin.Holder holder = new HookPlugin.Holder(inflatedView);
        holder.setMediaId(R.id.adplus_mediaview_id);
        this.holder = holder;
        mediaContainer = inflatedView.findViewById(R.id.adplus_mediaview_id);

        logoView = inflatedView.findViewById(R.id.adplus_native_activity_logo);
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.adplus_native_layout_activity_nolarge, null);
        TextView textTitle = bottomView.findViewById(R.id.adplus_center_title);
        adImage = bottomView.findViewById(R.id.adplus_circle_image);
        holder.setTitleId(R.id.adplus_center_title);

        TextView descView = bottomView.findViewById(R.id.adplus_center_desc);
        holder.setDescriptionId(R.id.adplus_center_desc);

        TextView buttonView = bottomView.findViewById(R.id.adplus_center_action);
        holder.setActionId(R.id.adplus_center_action);

        holder.setMediaId(R.id.adplus_mediaview_id);
        textTitle.setText(adData.getTitle());
        descView.setText(adData.getDescription());
        buttonView.setText(adData.getButtonText());
        // These three views become the click targets collected in the base class's clickViews
        // list.
        clickViews.add(textTitle);
        clickViews.add(descView);
        clickViews.add(buttonView);
        // The logo is optional; without one, the logo view keeps whatever the layout gives it.
        if (adData.getLogo() != null) {
            logoView.setImageBitmap(adData.getLogo());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(inflatedView, params);
    }

    @Override
    public boolean isMediaViewShown() {
        return true;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 40);
    }


    @Override
    public void close() {
        Logger2.e2(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 9) + adInfo.getDescription());
        super.close();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
