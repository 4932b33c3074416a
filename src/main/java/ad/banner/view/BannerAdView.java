/*
 * Renders a banner ad from a BaseAdInfo. setAdInfo picks a layout from the ad's template type,
 * inflates it into this FrameLayout, finds and wires the child views, then decodes the ad image on
 * a pooled thread and fills the views on the main thread before calling show. The layout id kept
 * in layoutKind is what every style check compares against, so it must be set before any view
 * lookup. Touch data gathered in onInterceptTouchEvent is stored in touchState and passed to the
 * BannerListener with each content click; close taps, load failure and display each have their own
 * callback.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import app.ads.view.video.util.MainHandler;
import app.ads.view.video.util.MainThreadRunner;
import renbezo.core.base.common.lib.tracker.ClickInfo;
import renbezo.platform.core.support.shared.util.AdPlatform;
import renbezo.platform.core.support.shared.util.ClassFinder;
import renbezo.platform.core.support.shared.util.display.EmptyHolder;
import renbezo.platform.core.support.shared.util.bitmap.BitmapDecodeOptions;

public final class BannerAdView extends FrameLayout {
    public ImageView forwardView;
    public ImageView logoView;
    public ImageView closeView;
    public TextView buttonView;
    public TextView summaryView;
    public ViewFlipper flipper;
    public TextView adMarkView;
    /**
     * Receives render, close, show and click events; every call site checks it for null, so the
     * view works without one.
     */
    public BannerListener listener;

    public ViewGroup container;
    public ViewGroup bannerRoot;
    public BaseAdInfo adInfo;
    public ImageView imageView;
    public Context context;

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
     * Starts at -1 as a "not yet read" marker; onInterceptTouchEvent replaces it with the device's
     * scaled touch slop on the first event.
     */
    public int touchSlop = -1;
    /**
     * Replaced with a fresh ClickInfo on each press, so a click reports only the gesture that
     * produced it.
     */
    public ClickInfo touchState = new ClickInfo();
    public long pressTime;
    /**
     * Layout resource id chosen in setAdInfo; until then it is 0 and the style checks below
     * compare against that.
     */
    public int layoutKind = 0;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Each style check compares the inflated layout id with a layout resource looked up by name,
     * so at most one style matches unless two names resolve to the same id.
     */
    public final boolean isSingleImageStyle() {
        return layoutKind == ClassFinder.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    public final boolean isFlipStyle() {
        return layoutKind == ClassFinder.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 131));
    }

    public final boolean isButtonStyle() {
        return layoutKind == ClassFinder.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 157));
    }

    /**
     * Unlike the checks above, this compares the ad's template type string itself rather than the
     * layout id.
     */
    public final boolean hasSpecialTemplate() {
        return adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 186));
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // layoutKind is set before inflating and before initViews because both the inflated layout
        // and every style check depend on it.
        layoutKind = AdPlatform.getTemplateLayout(adInfo.getTemplateType());
        container = (ViewGroup) ChildViewCloseListener.inflate(context, layoutKind, this);
        initViews();

        String imgLocalPath = adInfo.getImgLocalPath();
        // With no local image path the layout stays inflated but empty, the listener gets
        // onRenderFailed, and show is never reached.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyLoadFailed();
            return;
        }
        setImage(imgLocalPath);
    }

    // Decodes the image off the main thread, then fills the views on the main thread.
    private void setImage(String imagePath) {
        app.ads.view.video.task.EmptyHolder.getInstance().cachedPool.submit(new Runnable() {
            @Override
            public void run() {
                // Decoding a file can be slow, so it runs on the shared pool;
                // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, BitmapDecodeOptions.create());

                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be touched on the main thread, hence the hand-off; the
                        // branch mirrors initViews, which looked up only the views of the matching
                        // style.
                        if (!isSingleImageStyle()) {
                            AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 181));

                            flipper.removeAllViews();
                            // The same bitmap is inflated into two image views so the flipper has
                            // two children to alternate between, changing every 3000 ms.
                            flipper.setFlipInterval(3000);
                            for (int i = 0; i < 2; i++) {
                                ImageView imageView = (ImageView) ChildViewCloseListener.inflate(context, ClassFinder.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 38)), ClickAreaType.TYPE_PICTURE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(imageView);
                            }

                            flipper.startFlipping();
                            adMarkView.setText(adInfo.getAdMark());

                            // Picks one of two color resources depending on whether the context is
                            // in dark mode.
                            summaryView.setTextColor(getResources().getColor(ClassFinder.getColorId(EmptyHolder.isDarkMode(getContext()) ? Base64DecryptUtils.decrypt(new byte[]{}, 153) : Base64DecryptUtils.decrypt(new byte[]{}, 56))));
                            summaryView.setText(adInfo.getSummary());

                            // These three calls each act only for their own style or template, so
                            // usually at most one or two change anything.
                            refreshButton();
                            scheduleButtonHighlight();
                            animateButton();
                        } else {
                            AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 129));
                            imageView.setImageBitmap(bitmap);
                            adMarkView.setText(adInfo.getAdMark());
                        }
                        // Runs in both branches, so the view becomes visible and onShown fires
                        // once the image step finishes.
                        show();
                    }
                });
            }
        });
    }

    public final void refreshButton() {
        if (isFlipStyle()) {
            bindBannerText();
        }
    }

    /**
     * Some layouts lack some of these views and the lookup can yield null, so binding skips
     * missing views instead of failing.
     */
    public final void bindClick(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Must run after the layout is inflated into container; the multi-view styles get summary,
     * flipper, button and logo, the single-image style gets only the picture, and all styles share
     * the root, ad mark, close and forward views.
     */
    public final void initViews() {
        View target;
        if (!isSingleImageStyle()) {
            summaryView = (TextView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 68)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) ChildViewCloseListener.findViewById(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 87)));

            buttonView = (TextView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 253)), ClickAreaType.TYPE_BUTTON);

            logoView = (ImageView) ChildViewCloseListener.findViewById(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 250)));
            // Glide loads the logo drawable resource asynchronously into logoView.
            Glide.with(context).load(ClassFinder.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 161))).into(logoView);

            bindClick(summaryView, getBannerViewClickListener());
            target = buttonView;
        } else {
            imageView = (ImageView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 3)), ClickAreaType.TYPE_PICTURE);
            target = imageView;
        }

        // target is the button for multi-view styles and the picture for the single-image style,
        // so the main tap area gets the click handler either way.
        bindClick(target, getBannerViewClickListener());

        bannerRoot = (ViewGroup) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 165)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 170)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) ChildViewCloseListener.findViewById(container, ClassFinder.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 218)));
        forwardView = (ImageView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 207)), ClickAreaType.TYPE_FORWARD);

        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(adMarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());

        // The close button is the only view that reports onCloseClicked instead of a content
        // click.
        bindClick(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });

    }

    /**
     * Returns a new listener on each call; it reads listener and touchState when the click
     * happens, so a listener set later or a newer touch is still used.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(v, touchState);
                }
            }
        };
    }

    /**
     * Looks the button text view up again by id on each call, binds the ad's banner text and click
     * handler, and does nothing if the layout has no such view.
     */
    public final void bindBannerText() {
        TextView textView = (TextView) ChildViewCloseListener.findViewAndSetType(container, ClassFinder.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 16)), ClickAreaType.TYPE_BUTTON);
        if (textView != null) {
            textView.setText(adInfo.getBannerText());
            textView.setOnClickListener(getBannerViewClickListener());

            ChildViewCloseListener.truncateTextWhenLaidOut(textView);
        }
    }

    /**
     * For the button style, the button switches after 1000 ms to white text (color int -1, all
     * ARGB bits set) and a different background drawable.
     */
    public final void scheduleButtonHighlight() {
        if (isButtonStyle()) {
            bindBannerText();
            MainHandler.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(-1);
                    buttonView.setBackgroundResource(ClassFinder.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 224)));
                }
            }, 1000);
        }
    }

    public final void animateButton() {
        // For the matching template the logo is removed from layout and the button plays an
        // animation resource; release clears that animation.
        if (hasSpecialTemplate()) {
            logoView.setVisibility(GONE);
            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), ClassFinder.getAnimId(Base64DecryptUtils.decrypt(new byte[]{}, 233))));
        }
    }

    // Records touch coordinates and, for a tap, the view's screen position for click reporting.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read once lazily because the value depends on the context's display metrics.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            touchState = new ClickInfo();
            touchState.downX = (int) ev.getX();
            touchState.downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int w = getWidth();
            int h = getHeight();
            touchState.upX = (int) ev.getX();
            touchState.upY = (int) ev.getY();
            touchState.width = w;
            touchState.height = h;

            // A tap needs both moves under the slop and a short press; e.g. slop 8, down at
            // (10,10), up at (14,12) after 80 ms gives dx 4 and dy 2, so if 80 ms is under the tap
            // timeout the screen position is recorded, otherwise screenX and screenY stay as the
            // fresh ClickInfo left them.
            float dx = Math.abs(touchState.upX - touchState.downX);
            float dy = Math.abs(touchState.upY - touchState.downY);
            float time = Math.abs(System.currentTimeMillis() - pressTime);
            if (dx < touchSlop && dy < touchSlop && time < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);

                touchState.screenX = location[0];
                touchState.screenY = location[1];
            }
        }

        // Defers to the superclass, so this only observes events and never steals them from
        // children.
        return super.onInterceptTouchEvent(ev);
    }

    public void setViewListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the flipper cycling and the button animation; both fields are null-checked because
     * only the multi-view styles set them.
     */
    public void release() {
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 139));

        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * Reached from setAdInfo when the ad has no local image path.
     */
    public void notifyLoadFailed() {
        AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 18));

        if (listener != null) {
            listener.onRenderFailed();
        }
    }

    /**
     * Makes the view visible first, so onShown sees it visible.
     */
    public void show() {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 224));
        setVisibility(VISIBLE);

        if (listener != null) {
            listener.onShown(this);
        }
    }

    /**
     * Callbacks a host implements; onClick2 receives the tapped view together with the touch data
     * recorded for that gesture.
     */
    public interface BannerListener {
        void onRenderFailed();

        void onCloseClicked();

        void onShown(BannerAdView bannerAdView);

        void onClick2(View view, ClickInfo touchState);
    }
}
