/*
 * Builds and shows a native ad card on top of EmptyHolder. setupViews inflates one of two layouts
 * chosen by the ad position, fills in the title, description and call-to-action text, and
 * registers the root, media and action views as click targets. The media area is then filled
 * either by setImageViewParams from a bitmap or by setMediaViewParams from a view, each adding a
 * background, the content and a logo row in the bottom-right corner. attachAd shows the close
 * button after the configured delay and starts a looping pulse animation, and close recycles any
 * bitmap the card still holds. setupViews has to run before the other methods, because they use
 * the view fields it assigns.
 */
package renbezo.core.nativead.widget.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hostapp.R;
import com.media.MediaLayout;

import ads.sdk.core.manager.AdContainer;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.common.util.log.Logger2;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;

public class MainHandler extends EmptyHolder {
    public View rootView;
    public ImageView closeView;
    public LinearLayout logoLayout;
    public TextView ctaView;
    public TextView titleView;
    public TextView descView;
    public MediaLayout mediaLayout;
    /**
     * Set by setImageViewParams to its RGB_565 copy, or by a successful image load in
     * setMediaBackground; close recycles it.
     */
    public Bitmap bitmap;
    /**
     * Holds the ad position after initView corrects it, so it is 16 or 17; formatCta reads it.
     */
    public int style;
    public int layoutRes;

    public MainHandler(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    /**
     * 设置监听器
     */
    private void setViewListener(TextView ctaView) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adData.setListener(new NativeAdData.DownloadListener() {
        });

        // After the first layout pass, a media child smaller than the root in either dimension is
        // resized to the root's size. For example, a 1080x600 root with a 1080x400 child gives the
        // child 1080x600 params. The listener removes itself in both branches, so it runs only
        // once.
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(rootView.getLayoutParams());
                int rootViewWidth = rootView.getWidth();
                int rootViewHeight = rootView.getHeight();

                View childView = rootView.findViewById(R.id.xq_media_view);
                int childViewWidth = childView.getWidth();
                int childViewHeight = childView.getHeight();
                if (childViewWidth >= rootViewWidth && childViewHeight >= rootViewHeight) {//当前view渲染完成时
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootParams.width = rootViewWidth;
                    rootParams.height = rootViewHeight;
                    childView.setLayoutParams(rootParams);
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The close button ends the ad through the overridden close, which also recycles the
        // stored bitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This view shows the bitmap as passed in, while the stored field and the background use
        // the RGB_565 copy made below.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.bg);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(-1, -1);
        mediaParams.gravity = Gravity.CENTER;
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bitmap;

        //背景
        setMediaBackground(this.mediaLayout, this.bitmap);
        // The background is added before the image, and the logo row is added last, so later
        // children sit above earlier ones.
        mediaLayout.addView(imageView, mediaParams);
        //广告标识
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(-2, -2);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(-1, -1);
        mediaParams.gravity = Gravity.CENTER;

        // The 1.6 ratio is applied before any content is added, and the same value is appended to
        // the log message.
        mediaLayout.setRatio(1.6f);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 100) + 1.6f);
        setMediaBackground(this.mediaLayout, adData.getImage());
        // A ConstraintLayout is added with its own layout params. Any other view is stretched to
        // fill the media area and centered.
        if (view instanceof ConstraintLayout) {
            this.mediaLayout.addView(view);
        } else {
            this.mediaLayout.addView(view, mediaParams);
        }
        //追加广告标识
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(-2, -2);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    /**
     * 初始化广告视图
     */
    @Override
    public void setupViews() {
        // The layout has to be inflated first, or the findViewById calls below would find nothing.
        initView();
        rootView = findViewById(R.id.root_parent_layout);
        // Records the ids of the action, media, logo, title and description views under rootView,
        // and stores them as the inherited holder.
        HookPlugin.Holder builder = new HookPlugin.Holder(rootView);
        builder.setActionId(R.id.cta_view);
        builder.setMediaId(R.id.media_view);
        builder.setLogoId(R.id.logo_view);
        builder.setTitleId(R.id.title_view);
        builder.setDescriptionId(R.id.desc_view);
        holder = builder;
        closeView = findViewById(R.id.close_iv);
        // The logo row is created in code and given the logo_view id, so that the id in the holder
        // matches it once a media method adds it.
        logoLayout = new LinearLayout(getContext());
        titleView = findViewById(R.id.title_view);
        mediaLayout = findViewById(R.id.media_view);
        descView = findViewById(R.id.desc_view);
        ctaView = findViewById(R.id.cta_view);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.logo_view);
        clickViews.add(rootView);
        clickViews.add(mediaLayout);
        clickViews.add(ctaView);

        //文案
        String description = !TextUtils.isEmpty(adData.getDescription()) ? adData.getDescription() : "";
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
        String buttonText = adData.getButtonText();
        // A missing button text falls back to a built-in string, which still passes through
        // formatCta.
        String cta = !TextUtils.isEmpty(buttonText) ? formatCta(buttonText) : formatCta(HexDecryptUtils.decrypt(new byte[]{}, 124));
        ctaView.setText(cta);
        // The title is set and added as a click target only when the inflated layout has a title
        // view.
        if (titleView != null) {
            String title = !TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 223);
            titleView.setText(title);
            clickViews.add(titleView);
        }
        setViewListener(ctaView);
        // The close button stays hidden until attachAd decides when to show it.
        closeView.setVisibility(INVISIBLE);
    }

    public final void initView() {
        // Position 16 or 17 selects a layout. Any other value, such as 5, becomes style 16,
        // records a param on adInfo and uses the default layout.
        style = adInfo.getPosition();
        switch (style) {
            case 16:
                layoutRes = R.layout.negative_ad_layout_showed;
                break;
            case 17:
                layoutRes = R.layout.negative_ad_layout_showed1;
                break;
            default:
                style = 16;//异常情况编程16：默认
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 146));
                layoutRes = R.layout.negative_ad_layout_showed;
                break;
        }
        // The card fills the width, wraps its content height and is centered in this holder.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), params);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 129)));
    }

    @Override
    public void attachAd(AdContainer ad, String tag) {
        super.attachAd(ad, tag);
        // A positive delay posts the reveal on a Handler bound to the calling thread's Looper. A
        // zero or negative delay shows the button immediately.
        int delay = getShowDelay(adInfo);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }

        //按钮动画
        View btnView = rootView.findViewById(R.id.ellipsis);

        // Scales the ellipsis view from 1.0 down to 0.8 and back on both axes, taking 1000 ms per
        // cycle and repeating without end. It is kept in the inherited animator field.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(btnView, Base64DecryptUtils.decrypt(new byte[]{}, 236), 1.0F, 0.8F, 1.0F);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(btnView, Base64DecryptUtils.decrypt(new byte[]{}, 6), 1.0F, 0.8F, 1.0F);
        scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public boolean isMediaViewShown() {
        // Resizes this holder to fill its parent, centered, and always reports the media as shown.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 212);
    }

    /**
     * Only a four-character text in style 16 is changed: a separator string is put between its
     * first two and last two characters, so "ABCD" becomes "AB" + separator + "CD". Null, empty or
     * other texts come back unchanged.
     */
    public final String formatCta(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() == 4 && style == 16) {
                StringBuilder builder = new StringBuilder();
                builder.append(text.substring(0, 2));
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 85));
                builder.append(text.substring(2));
                return builder.toString();
            } else {
                return text;
            }
        }
        return text;
    }

    @Override
    public void close() {
        super.close();
        // The bitmap is recycled and cleared only when it is present and not already recycled.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /**
     * A given bitmap becomes a full-size image with a white mask on top. Without one, an image URL
     * adds a placeholder image and mask, then loads the image asynchronously. When there is no URL
     * either, the view only gets a background color. A log line is written in every case.
     */
    public final void setMediaBackground(MediaLayout view, Bitmap background) {
        if (background != null) {
            view.addView(createImageView(getContext(), background), new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.abc_white_bg);
            view.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                view.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.abc_white_bg);
                view.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bmp) {
                        // When adInfo is null the callback only logs and leaves the views
                        // untouched.
                        if (adInfo == null) {
                            Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 31));
                            return;
                        }

                        // A null bitmap counts as a failed load and falls back to a background
                        // color, as in onImageLoadFailed.
                        if (bmp == null) {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 38));
                            view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
                        } else {
                            //默认图加载成功，则替换
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                            // The loaded bitmap goes into the field so that close recycles it, and
                            // the placeholder view shows it.
                            bitmap = bmp;
                            imageView.setImageBitmap(bmp);
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String key, String error) {
                        if (adInfo == null) {
                            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 255));
                            return;
                        }
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 143) + error);
                        view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 4)));
                    }
                });
            } else {
                view.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 192)));
            }
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 217));
    }
}
