/*
 * Renders a banner ad from a BaseAdInfo inside a FrameLayout. bindAd picks a template type from
 * the ad, inflates that template, looks up its child views and wires their clicks to a
 * BannerViewListener, then either loads the ad's local image or reports failure. The image work is
 * queued on a shared thread pool and then moved to the main thread, where TEMPLATE_2 builds a
 * two-page flipper and starts the button animation while other types fill a single ImageView; both
 * paths end in showBanner. onInterceptTouchEvent records each gesture into touchInfo, which the
 * banner click callbacks pass on, and release stops the flipper and animation.
 */
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import adsdk.core.internal.common.lib.utils.ActivityUtils;
import app.ads.view.video.util.MainThreadRunner;
import renbezo.core.base.common.lib.tracker.ClickInfo;
import renbezo.platform.core.support.shared.util.ClassFinder;
import renbezo.shared.common.support.lib.util.DimensionUtil;
import adsdk.core.internal.common.lib.anim.ButtonAnimator;
import adsdk.core.internal.common.lib.report.ClickReporter;

public final class BannerAdView2 extends FrameLayout {
    public BaseAdInfo adInfo;

    public interface BannerViewListener {
        void onBannerClick(View clickView, ClickInfo data);

        void onLoadFailed();

        void onClose();

        void onShown(BannerAdView2 view);
    }

    public Context context;

    public Activity activity;

    public BannerViewListener viewListener;

    /**
     * Replaced by a new object on every ACTION_DOWN, so a listener that kept an older reference
     * still sees the previous gesture; it is created in the constructor so it is never null before
     * the first touch.
     */
    public ClickInfo touchInfo;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, subtracted on ACTION_UP to measure how long
     * the press lasted.
     */
    public long timePress;

    /**
     * Set in bindAd before the layout is inflated; setImage branches on it to choose between the
     * flipper and the single image.
     */
    public BannerAdTemplateType templateType;

    /**
     * These views are filled by bindViews from the inflated template; the click binding and text
     * setters check each one for null before use.
     */
    public ViewGroup template;
    public ImageView image;
    public ViewFlipper flipper;
    public TextView creativeBtn;
    public TextView summaryBtn;
    public ViewGroup bannerRoot;
    public ImageView closeBtn;
    public TextView adMarkBtn;
    public ImageView forwardBtn;
    public MimoTemplateFiveElementsView fiveElementsView;

    /**
     * Created lazily by startButtonAnimation and set back to null by release, so the next start
     * builds a fresh animator.
     */
    public ButtonAnimator buttonAnimator;

    /**
     * Negative means the scaled touch slop has not been read yet; it is fetched on the first
     * intercepted event.
     */
    public int mTouchSlop = -1;

    public BannerAdView2(Context context) {
        this(context, null);
    }

    public BannerAdView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchInfo = new ClickInfo();
    }


    /**
     * Returns a new listener on each call; the touchInfo field is read when the click happens, so
     * the callback gets the most recent gesture.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onBannerClick(v, touchInfo);
                }
            }
        };
    }

    private void setImage(final String imagePath) {
        // The pooled task only posts to the main thread, because the flipper, image views and
        // Glide's into() are all used there.
        app.ads.view.video.task.EmptyHolder.getInstance().cachedPool.submit(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                                    flipper.setOnClickListener(getBannerViewClickListener());
                                    flipper.removeAllViews();
                                    // Two pages loaded from the same path give the flipper
                                    // something to alternate between; with the 3000 ms interval
                                    // below it switches every 3 seconds.
                                    for (int i = 0; i < 2; i++) {
                                        ImageView mockView = new ImageView(getContext());
                                        Glide.with(getContext())
                                                .load(imagePath)
                                                .centerCrop()
                                                .error(ClassFinder.getDrawableId(
                                                        HexDecryptUtils.decrypt(new byte[]{}, 254)))
                                                .placeholder(ClassFinder.getDrawableId(
                                                        HexDecryptUtils.decrypt(new byte[]{}, 72)))
                                                .into(mockView);
                                        flipper.addView(mockView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                    }
                                    // Outline clipping needs API 21; on older versions the flipper
                                    // is shown without being clipped to an outline.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // The outline is built from 2.18 dp in pixels, e.g. about
                                        // 6.54 px at density 3.0 before any rounding dpToPx does.
                                        flipper.setOutlineProvider(new DimensionUtil(DisplayUtils.dpToPx(getContext(), 2.18f)));
                                        flipper.setClipToOutline(true);
                                    }
                                    flipper.setFlipInterval(3000);
                                    flipper.startFlipping();
                                    startButtonAnimation();
                                } else {
                                    Glide.with(getContext()).load(imagePath).into(image);
                                    image.setOnClickListener(getBannerViewClickListener());
                                }
                                // Runs after either branch once the Glide load has been started,
                                // not when the image has finished loading.
                                showBanner();
                            }
                        }
                );
            }
        });
    }


    /**
     * Does nothing when the template has no creative button; a running animator is stopped before
     * it is pointed at the button and restarted, so the animation is never started twice on one
     * instance.
     */
    public final void startButtonAnimation() {
        if (creativeBtn == null) {
            return;
        }
        if (buttonAnimator != null && buttonAnimator.isRunning()) {
            buttonAnimator.stop();
        }

        if (buttonAnimator == null) {
            buttonAnimator = new ButtonAnimator(false);
        }
        buttonAnimator.setView(creativeBtn);
        buttonAnimator.start();
    }

    /**
     * Order matters: adInfo must be stored before bindViews, which reads its texts, and
     * templateType must be known before inflating because the layout id comes from it. An empty
     * local image path calls showFallback right away, so onLoadFailed reaches only a listener set
     * before this call.
     */
    public void bindAd(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        templateType = BannerAdTemplateType.typeOf(adInfo);
        // The layout id depends on the template type and on whether the ad uses app elements.
        this.template = (ViewGroup) ChildViewCloseListener.inflate(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        bindViews();
        String localImagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(localImagePath)) {
            showFallback();
        } else {
            setImage(localImagePath);
        }
    }

    public final void bindClick(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns without doing anything for an empty link or a finished activity. The click is
     * reported before the activity is started, so it is counted even if the start then throws; any
     * exception is logged and not passed to the caller. The intent carries the ad id and the link
     * as extras.
     */
    public final void openWebView(String link) {
        try {
            if (TextUtils.isEmpty(link) || ActivityUtils.isActivityFinished(activity)) {
                return;
            }
            ClickReporter.reportClick(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 217), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 188), link);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 248));
            activity.startActivity(intent);
            AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 109));
        } catch (Exception e) {
            AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 253), e);
        }
    }

    /**
     * Can be called more than once: each step checks for null, and the animator is dropped after
     * stopping.
     */
    public void release() {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 124));
        if (flipper != null) {
            flipper.stopFlipping();
        }

        if (creativeBtn != null) {
            creativeBtn.clearAnimation();
        }

        if (buttonAnimator != null) {
            buttonAnimator.stop();
            buttonAnimator = null;
        }
    }

    /**
     * Each lookup searches the template for a view by id and gives it a ClickAreaType; the close
     * button alone is looked up without one. Five views share the banner click callback, while the
     * close button calls onClose without touch data.
     */
    public final void bindViews() {
        summaryBtn = (TextView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 15)),
                ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 213)),
                ClickAreaType.TYPE_PICTURE);
        creativeBtn = (TextView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 170)),
                ClickAreaType.TYPE_BUTTON);

        image = (ImageView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 162)),
                ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 169)),
                ClickAreaType.TYPE_OTHER);

        adMarkBtn = (TextView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 42)),
                ClickAreaType.TYPE_ADMARK);
        closeBtn = (ImageView) ChildViewCloseListener.findViewById(template,
                ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 181)));
        forwardBtn = (ImageView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 11)),
                ClickAreaType.TYPE_FORWARD);

        fiveElementsView = (MimoTemplateFiveElementsView) ChildViewCloseListener.findViewAndSetType(template,
                ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 47)),
                ClickAreaType.TYPE_OTHER);

        bindClick(summaryBtn, getBannerViewClickListener());
        bindClick(creativeBtn, getBannerViewClickListener());
        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkBtn, getBannerViewClickListener());
        bindClick(forwardBtn, getBannerViewClickListener());
        bindClick(closeBtn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });
        // Reads adInfo, so this method relies on bindAd having stored it first.
        if (creativeBtn != null) {
            creativeBtn.setText(adInfo.getBannerText());
        }
        if (adMarkBtn != null) {
            adMarkBtn.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryBtn != null) {
            summaryBtn.setText(adInfo.getSummary());
        }
        // Fills the five-elements view from the ad's app details using the template's text colour
        // and shadow setting; both of its item callbacks open the received URL through
        // openWebView.
        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(),
                                   adInfo.getAppDeveloper(),
                                   adInfo.getAppVersion(),
                                   adInfo.getAppPrivacy(),
                                   adInfo.getAppPermission(),
                                   true, templateType.isFiveElementsHasShadowLayer());
            fiveElementsView.setOnItemClickListener(
                    new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View view, String url) {
                    openWebView(url);
                }

                @Override
                public void b(View view, String url) {
                    openWebView(url);
                }
            });

        }
    }

    /**
     * Logs a warning and notifies the listener; the view itself is left as it is.
     */
    public void showFallback() {
        AdLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 231));
        if (viewListener != null) {
            viewListener.onLoadFailed();

        }
    }

    /**
     * Makes the view visible and hands this view to the listener.
     */
    public void showBanner() {
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 67));
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    /**
     * Returns the creative button, which is null until bindViews has run or when the template has
     * none.
     */
    public TextView getDownLoadView() {
        return creativeBtn;
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
     * Only records gesture data and then defers to the superclass, so child views still receive
     * every event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Fetched here on first use and cached for later events.
        if (mTouchSlop < 0) {
            mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // Record touch coordinates for the click callback; the view's screen position is only stored for taps
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            timePress = System.currentTimeMillis();
            touchInfo = new ClickInfo();
            touchInfo.downX = (int) ev.getX();
            touchInfo.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchInfo.upX = (int) ev.getX();
            touchInfo.upY = (int) ev.getY();
            touchInfo.width = getWidth();
            touchInfo.height = getHeight();
            // Example: down at (100, 50), up at (104, 52) after 80 ms, with a slop of 24 px and a
            // tap timeout of 100 ms, gives distances 4 and 2, so it counts as a tap and the screen
            // position is stored; a 30 px move leaves screenX and screenY as the ClickInfo created
            // on ACTION_DOWN holds them.
            float disX = Math.abs(touchInfo.upX - touchInfo.downX);
            float disY = Math.abs(touchInfo.upY - touchInfo.downY);
            float durationTime = Math.abs(System.currentTimeMillis() - timePress);
            if (disX < mTouchSlop && disY < mTouchSlop && durationTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                touchInfo.screenX = location[0];
                touchInfo.screenY = location[1];
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; passing null turns off all callbacks, since every call site
     * checks for null.
     */
    public void setViewListener(BannerViewListener listener) {
        viewListener = listener;
    }


}
