/*
 * Builds a full-screen native ad view on top of EmptyHolder. setupViews inflates one of two
 * layouts, chosen by the device screen type. It fills the title, description and button from
 * NativeAdData, registers the view IDs with a HookPlugin.Holder, and collects the views that count
 * as ad clicks. attachAd starts a four-second countdown that writes the remaining seconds into
 * clickView and closes the view when it ends, and tapping clickView closes it early. The base
 * class then supplies either a bitmap (setImageViewParams) or a media view (setMediaViewParams),
 * and each is placed in mediaLayout with logoLayout pinned bottom-right.
 */
package renbezo.core.nativead.widget.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;
import com.ripple.RippleButtonLayout;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.common.util.log.Logger2;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;
import sdk.ads.core.core.loader.DeviceConfig;

public class ActivityCallbacks extends EmptyHolder{
    /**
     * Countdown label, shown and updated by the timer and also used as the close control.
     */
    public TextView clickView;
    public ViewGroup rootLayout;
    public MediaLayout mediaLayout;
    /**
     * Horizontal container created in setupViews and given its own ID for the holder; it is
     * attached to mediaLayout only in setImageViewParams or setMediaViewParams and then filled by
     * setGGLogo.
     */
    public LinearLayout logoLayout;
    /**
     * Created in setupViews but started only in attachAd, so the countdown runs from when an ad is
     * attached, not from when the view is built.
     */
    public CountDownTimer countDownTimer;

    public ActivityCallbacks(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void setupViews() {

        //构建原生广告布局
        int layoutType = DeviceConfig.getInstance().getScreenType();
        if (layoutType == 0) {
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131493141, null);
        } else {
            rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131493140, null);
        }

        TextView titleView = rootLayout.findViewById(2131297209);
        clickView = rootLayout.findViewById(2131296426);
        mediaLayout = rootLayout.findViewById(2131296609);
        TextView descriptionView = rootLayout.findViewById(2131296506);
        RippleButtonLayout rippleLayout = rootLayout.findViewById(2131296528);
        // The button inside the ripple layout gets the ID that is registered as the action ID
        // below, so the holder can find it in rootLayout.
        rippleLayout.getButtonView().setId(2131296517);
        // This container is not added to rootLayout here; it is attached to mediaLayout later.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(2131296743);

        //设置活动广告视图 数据存储容器
        HookPlugin.Holder binder = new HookPlugin.Holder(rootLayout);
        //注册需要操作的广告元素
        binder.setActionId(2131296517);
        binder.setTitleId(2131297209);
        binder.setDescriptionId(2131296506);
        binder.setMediaId(2131296609);
        binder.setLogoId(2131296743);

        // holder is inherited from the base class, and assigning it here makes these IDs the ones
        // the base works with.
        holder = binder;


        if (layoutType == 0) {
            mediaLayout.setScreenOrientation(0);
        } else {
            mediaLayout.setScreenOrientation(1);
        }
        // Runs 4000 ms with a tick every 100 ms. Integer division turns the remaining time into
        // whole seconds, and the label shows one more. For example, 3950 ms gives 3 and shows 4,
        // while 950 ms gives 0 and shows 1. The currentSecond < 4 check skips the first tick,
        // where about 4000 ms remain and the division yields 4.
        countDownTimer = new CountDownTimer(4000L, 100L) {
            //计算过程
            @Override
            public void onTick(long millisUntilFinished) {
                long currentSecond = millisUntilFinished / 1000;
                if (getClickView(ActivityCallbacks.this) != null && currentSecond < 4L) {
                    getClickView(ActivityCallbacks.this).setVisibility(VISIBLE);
                    getClickView(ActivityCallbacks.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 99) + (currentSecond + 1) + HexDecryptUtils.decrypt(new byte[]{}, 63));
                }
            }

            //计算完毕后触发
            @Override
            public void onFinish() {
                // Goes through this class's close, which also cancels the timer.
                close();
            }
        };
        // The ad root loses its padding and margins and gets a white background. Its layout params
        // are cast to FrameLayout.LayoutParams, so this view must sit in a FrameLayout in both
        // layouts.
        View adRootView = rootLayout.findViewById(2131296530);
        adRootView.setBackgroundColor(Color.WHITE);
        adRootView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) adRootView.getLayoutParams();
        rootParams.setMargins(0, 0, 0, 0);
        adRootView.setLayoutParams(rootParams);

        // Added before the null check below, so the ad root is registered as clickable even when
        // there is no ad data.
        clickViews.add(adRootView);

        // With no ad data, the texts, button, app info and listeners are skipped, and rootLayout
        // is never added to this view.
        if (adData == null) {
            return;
        }
        if (rippleLayout != null) {
            rippleLayout.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 2)));
            rippleLayout.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 71)));
        }
        // TextUtils.isEmpty also covers null. The description falls back to empty, while the title
        // and button text fall back to decoded default strings.
        String adDescription = "";
        if (!TextUtils.isEmpty(adData.getDescription())) {
            adDescription = adData.getDescription();
        }
        String adTitle = HexDecryptUtils.decrypt(new byte[]{}, 22);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            adTitle = adData.getTitle();
        }
        String buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        }
        if (titleView != null && !TextUtils.isEmpty(adTitle)) {
            titleView.setText(adTitle);
        }
        // The description view shows the description, or the title when the description is empty;
        // a title with no description therefore appears in both views.
        if (!TextUtils.isEmpty(adDescription) || !TextUtils.isEmpty(adTitle)) {
            String text = adDescription;
            if (TextUtils.isEmpty(adDescription)) {
                text = adTitle;
            }
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(text);
        }
        clickViews.add(mediaLayout);
        clickViews.add(rippleLayout);
        rippleLayout.getButtonView().setText(buttonText);
        loadAppInfo();
        setListener(rippleLayout);
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 146));

        // rootLayout is added last, filling this view, so the inflated content appears only after
        // all its fields are set.
        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, fullParams);
    }

    @Override
    public void attachAd(AdContainer ad, String text) {
        super.attachAd(ad, text);
        // Starts the countdown once the base class has attached the ad.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void setListener(RippleButtonLayout rippleLayout) {
        // Registers a listener with an empty body, so a click on this view itself does nothing
        // here.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // The ripple button is handed to the base class's download listener setup.
        setDownloadListener(rippleLayout.getButtonView());
    }

    /**
     * Fills the app name, version and icon from this app's own package info, not from the ad data.
     * The label uses the string resource when labelRes is nonzero, otherwise the non-localized
     * label. A missing package only prints the stack trace and leaves the views unset.
     */
    public final void loadAppInfo() {
        TextView appTitleView = rootLayout.findViewById(2131296347);
        TextView versionView = rootLayout.findViewById(2131296349);
        ImageView iconView = rootLayout.findViewById(2131296346);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appTitleView.setText(labelRes != 0 ? getContext().getResources().getString(labelRes) : packageInfo.applicationInfo.nonLocalizedLabel);
            versionView.setText(packageInfo.versionName);
            iconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Static accessors let the anonymous timer and loader classes reach these fields.
     */
    public static AdInfo getAdInfo(ActivityCallbacks splashView) {
        return splashView.adInfo;
    }

    public static TextView getClickView(ActivityCallbacks splashView) {
        return splashView.clickView;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap is reported as a failure. The instance report is used when the ad info ID
        // is not -1, and otherwise the static report with the IMAGE_FAILED event. mediaViewShown
        // is then set false and nothing is added to mediaLayout.
        if (bitmap == null) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            if (adInfo.getId() != -1) {
                adInfo.report(HexDecryptUtils.decrypt(new byte[]{}, 12), "", "", "");
            } else {
                AdInfo.report(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 44)), AdInfo.Event.IMAGE_FAILED, adInfo.getName());
            }
            mediaViewShown = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(2131296659);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imgLayoutParams.gravity = Gravity.CENTER;
        // Images under 150 pixels on either side keep their natural size instead of filling
        // mediaLayout; for example, 120x400 is laid out at exactly 120x400.
        if (imageWidth < 150 || imageHeight < 150) {
            imgLayoutParams.width = imageWidth;
            imgLayoutParams.height = imageHeight;
        }
        // Only landscape bitmaps set the ratio, as width over height; for example, 1200x600 gives
        // 2.0. Square or portrait bitmaps leave mediaLayout's ratio unchanged.
        if (imageWidth > imageHeight) {
            mediaLayout.setRatio(1f * imageWidth / imageHeight);
        }
        mediaLayout.addView(imageView, imgLayoutParams);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image, so the logo container draws on top of it.
        mediaLayout.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Media views always get a fixed 4:3 ratio, about 1.333, whatever their content.
        float ratio = (float) 4 / 3;
        mediaLayout.setRatio(ratio);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 175) + ratio);

        // Passing null sends setMediaBackground down its URL branch. Because the background and
        // mask are added before mediaView, the media draws above them.
        setMediaBackground(mediaLayout, null);
        mediaLayout.addView(mediaView, params);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    /**
     * Adds a background image and then a mask over it, both filling mediaLayout. A given bitmap is
     * used directly; with null, the image URL is loaded asynchronously into an empty view. With no
     * URL, nothing is added.
     */
    public final void setMediaBackground(MediaLayout mediaLayout, Bitmap bgBitmap) {
        if (bgBitmap != null) {
            View imageView = createImageView(getContext(), bgBitmap);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(imageView, contentParams);

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(2131230843);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(maskView, maskParams);
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView bgView = createImageView(getContext(), null);
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(bgView, contentParams);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(2131230843);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(maskView, maskParams);

                // 异步加载背景位图
                loadImage(imgUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // The result is ignored if the ad info is gone or the bitmap is null; only
                        // otherwise is bgView updated. The mask stays in place in every case.
                        if (ActivityCallbacks.getAdInfo(ActivityCallbacks.this) == null) {
                            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 95));
                            return;
                        } else if (bitmap == null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 254));
                            return;
                        }
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 183));
                        bgView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onImageLoadFailed(String url, String err) {
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 214) + err);
                    }
                });
            }
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 109));
    }

    /**
     * Besides returning true, this resets this view's own layout params to fill its parent,
     * centered, on every call.
     */
    @Override
    public boolean isMediaViewShown() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }


    @Override
    public String getAdType() {
        // The ad type is a fixed decoded string.
        return HexDecryptUtils.decrypt(new byte[]{}, 21);
    }

    @Override
    public void close() {
        // Cancelling first stops further ticks, so onFinish cannot call close a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.close();
    }

}
