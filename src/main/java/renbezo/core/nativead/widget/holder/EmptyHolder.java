package renbezo.core.nativead.widget.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;

import ads.sdk.core.manager.AdContainer;
import app.helper.DialogHelper;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.common.util.log.Logger2;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.widget.NativeAdData;

public class EmptyHolder extends renbezo.core.nativead.ads.widget.EmptyHolder {

    public int style;
    public LinearLayout logoLayout;
    public MediaLayout mediaLayout;
    public ViewGroup container;
    public Bitmap mediaBitmap;
    public int bannerHeight;
    public TextView ctaView;
    public TextView titleView, descView;
    public ImageView iconView;
    public EmptyHolder(Context context, NativeAdData adData) {
        super(context, adData);
        HexDecryptUtils.decrypt(new byte[]{}, 27);
    }

    @Override
    public void setupViews() {
        style = adInfo.getPosition();
        if(style != 9 && style != 10 && style != 11){
            initLayout();
        }else {
            initFrame();
        }
        clickViews.add(this);
        setListeners();
    }

    public final void initLayout(){
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131493079, null);
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = findViewById(2131296971);
        descView = findViewById(2131296970);
        iconView = findViewById(2131296966);
        logoLayout = findViewById(2131296743);
        mediaLayout = findViewById(2131296609);
        View contentLayout = findViewById(2131296968);
        HookPlugin.Holder binder = new HookPlugin.Holder(container);
        binder.setMediaId(2131296609);
        binder.setLogoId(2131296743);
        holder = binder;

        String cta = HexDecryptUtils.decrypt(new byte[]{}, 83);
        if (!TextUtils.isEmpty(adData.getButtonText())){
            cta = adData.getButtonText();
        }
        //title
        if(!TextUtils.isEmpty(adData.getTitle())){
            titleView.setVisibility(VISIBLE);
            titleView.setText(adData.getTitle());
        }else {
            titleView.setVisibility(GONE);
        }
        //desc
        if(!TextUtils.isEmpty(adData.getDescription())){
            descView.setVisibility(VISIBLE);
            descView.setText(adData.getDescription());
        }else {
            descView.setVisibility(GONE);
        }
        //default title
        if(TextUtils.isEmpty(adData.getTitle())){
            titleView.setVisibility(VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        }

        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();

        if ( style == 4) {
            ctaView = findViewById(2131296969);
            holder.setActionId(2131296969);

            layoutParams.width = LayoutParams.MATCH_PARENT;
        } else {
            ctaView = findViewById(2131296517);
            holder.setActionId(2131296517);

            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        ctaView.setVisibility(VISIBLE);
        ctaView.setText(cta);
        contentLayout.setLayoutParams(layoutParams);

        String badge = adInfo.getBadge();
        if (!TextUtils.isEmpty(badge) && HexDecryptUtils.decrypt(new byte[]{}, 18).equals(badge)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());
        }
    }

    public final void initFrame(){
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        HookPlugin.Holder binder =new HookPlugin.Holder(container);
        binder.setMediaId(2131296609);
        holder = binder;

        int padding = DialogHelper.dpToPx(getContext(), 18);
        if(null != adData.getMediaView()){
            View view = adData.getMediaView();
            try {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(2131296609);

            int mediaSize = DialogHelper.dpToPx(getContext(), 2);

            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams( mediaSize,mediaSize);
            mediaParams.gravity = Gravity.LEFT | Gravity.TOP;
            mediaParams.topMargin = padding / 2;
            mediaParams.leftMargin = padding / 2;

            frameLayout.addView(view);
            container.addView(frameLayout,mediaParams);
        }

        iconView = new ImageView(getContext());
        iconView.setImageResource(2131231210);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(padding, padding);
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(iconView, iconParams);

    }
    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 206);
    }

    public final void setListeners(){
        if(iconView != null){
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        if(ctaView != null){
            setDownloadListener(ctaView);
        }
    }

    @Override
    public void close() {
        super.close();
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView bitmapImageView = new ImageView(getContext());
        bitmapImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmapImageView.setImageBitmap(bitmap);
        bitmapImageView.setId(2131296659);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imageViewLayoutParams.gravity = Gravity.CENTER;
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setMediaContent(mediaLayout, this.mediaBitmap);
        mediaLayout.addView(bitmapImageView, imageViewLayoutParams);
        int childCount = mediaLayout.getChildCount();
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 236) + childCount);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        mediaLayout.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DialogHelper.dpToPx(getContext(), 4);
        params.gravity = Gravity.CENTER;
        setMediaContent(mediaLayout, adData.getImage());

        mediaLayout.addView(mediaView, params);
        setGGLogo(logoLayout);
    }

    @Override
    public boolean isMediaViewShown() {
        int height = 100;
        boolean shown = false;
        switch (style) {
            case 3: {
                descView.setLines(3);
                height = 120;
                shown = true;
                break;
            }

            case 1: {
                descView.setLines(2);
                height = 80;
                shown = true;
                break;
            }
            case 2: {
                descView.setLines(2);
                shown = true;
                break;
            }
            case 4: {
                descView.setLines(3);
                height = 150;
                shown = true;
                break;
            }
            case 9: {
                height = 50;
                break;
            }
            case 10: {
                height = 80;
                break;
            }
            case 11: {
                break;
            }
            default: {
                height = 50;
                titleView.setLines(1);
                descView.setLines(1);
                shown = true;
                break;
            }
        }

        bannerHeight = DialogHelper.dpToPx(getContext(), height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, bannerHeight);
        setLayoutParams(params);
        return shown;
    }

    @Override
    public void attachActivity(AdContainer ad) {
        if(getParent() != null){
            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 95) + this);
            adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 216), "", "");
            return;
        }

        if(isMediaViewShown()){
            setAdResources(ad);
            onAdShown(ad);
        }else{
            mediaViewShown = true;
            HookPlugin.Holder binder = holder;
            if(binder != null){
                applyPlugin(binder.getPlugin());
            }

            attachAd(ad, getAdType());
        }
    }

    @Override
    public void attachAd(AdContainer ad, String tag) {
        super.attachAd(ad, tag);
        if(ctaView == null){
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaVt = ObjectAnimator.ofFloat(ctaView, Base64DecryptUtils.decrypt(new byte[]{}, 181), 1f, 0.8f,1f);
        ObjectAnimator alphaVtE = ObjectAnimator.ofFloat(ctaView, Base64DecryptUtils.decrypt(new byte[]{}, 144), 1f, 0.8f,1f);
        alphaVt.setRepeatCount(ValueAnimator.INFINITE);
        alphaVtE.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(alphaVt).with(alphaVtE);
        this.animator = animatorSet;
        animatorSet.start();
    }

    public final void setMediaContent(final MediaLayout container, Bitmap bitmap){
        if(bitmap != null){
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 50));

            bitmap.getWidth();
            bitmap.getHeight();

            ImageView view = createImageView(getContext(), bitmap);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.addView(view, layoutParams);

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(2131230843);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.addView(maskView,maskParams);
        } else{
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 16));

                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(2131230843);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                container.addView(maskView,maskParams);

                loadImage(url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imgUrl, Bitmap bitmap) {
                        if(adInfo == null){
                            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 24));
                            return;
                        }
                        if(bitmap == null){
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 123));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
                            return;
                        }
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 232));
                        mediaBitmap = bitmap;
                        imageView.setImageBitmap(mediaBitmap);
                    }

                    @Override
                    public void onImageLoadFailed(String imgUrl, String msg) {
                        if(adInfo == null){
                            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 45));
                            return;
                        }

                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 141) + msg);
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 161)));
                    }
                });
            } else {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 10));
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 238)));
            }
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 247));
    }

}
