/*
 * Runs one banner ad through load, render, exposure, click and close. It acts as the listener both
 * for the rendered BannerAdView and for a ShownStateView sentinel placed beside it in the
 * container. load stores the ad, container and scale, then builds the banner on the main thread,
 * and the banner answers through onShown or onRenderFailed. onShown puts the banner in the
 * container and adds the sentinel, whose visibility callbacks start or stop a ViewShowChecker that
 * leads to notifyShow. loadAd later swaps in a new ad with a slide, and onCloseClicked or destroy
 * tears down the shared view, listener and ad state.
 */
package renbezo.core.base.common.lib.template.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.banner.view.BannerAdView;
import sdk.internal.ad.base.core.widget.ShownStateView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import ReportIds.net.download.task.ad.click.TemplateClickHandler;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import renbezo.core.base.common.lib.monitor.ViewShowChecker;
import renbezo.core.base.common.lib.tracker.ClickInfo;
import sdk.core.internal.common.module.util.AdLogger;

/**
 * Receives render, close and click callbacks from BannerAdView and visibility callbacks from
 * ShownStateView, and forwards the results to reporter, clickHandler and the caller's listener.
 */
public class AdRequest implements

        BannerAdView.BannerListener, ShownStateView.OnShownListener {

    /**
     * Always holds the application context of whatever context the constructor receives, so banner
     * views and the click handler are built from it.
     */
    public Context context;

    public TemplateClickHandler<BaseAdInfo> clickHandler;
    public MonitorReporter<BaseAdInfo> reporter;
    /**
     * Wall-clock milliseconds taken at the start of load and passed to trackAd by onShown and
     * onRenderFailed; it stays 0 if load never ran.
     */
    public long startTime = 0;

    /*
     *  广告实例
     */
    public BaseAdInfo adInfo;

    /**
     * Host view group from load; onShown and destroy skip container work while it is null.
     */
    public ViewGroup container;
    /**
     * The banner on screen or being built: load creates it, the slide animation listener replaces
     * it, destroy clears it, and loadAd refuses to run while it is null.
     */
    public BannerAdView bannerView;
    /**
     * Caller callbacks; notifyDismiss and onFail set this to null after firing, so each fires at
     * most once per listener.
     */
    public BannerAd.BannerInteractionListener listener;


    public ShownStateView shownStateView;

    /**
     * Bound to the main looper, so banner creation and show checks run on the UI thread whatever
     * thread calls load or loadAd.
     */
    public Handler handler;
    /**
     * Requested banner scale, clamped by addBannerView before it is applied.
     */
    public float scale;
    public ViewShowChecker showChecker;


    /**
     * False for the first render, which is placed directly; loadAd sets it true so later renders
     * slide in.
     */
    public boolean animated;

    public AdRequest(Context context, MonitorReporter<BaseAdInfo> reporter) {
        this.context = context.getApplicationContext();
        this.reporter = reporter;
        handler = new Handler(Looper.getMainLooper());
        this.clickHandler = new TemplateClickHandler<BaseAdInfo>(this.context, reporter);
    }

    @Override
    public void onRenderFailed() {
        // onRenderFailed reads adInfo, so it depends on load having stored an ad. Unlike onFail,
        // it leaves the listener set.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 216),Base64DecryptUtils.decrypt(new byte[] {}, 247));

        BaseAdInfo ad = adInfo;

        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(ad.getUpId(), ad, HexDecryptUtils.decrypt(new byte[] {}, 175), HexDecryptUtils.decrypt(new byte[] {}, 73),startTime, Base64DecryptUtils.decrypt(new byte[] {}, 176));
        if (listener != null) {
            MimoAdError err = MimoAdError.ERROR_3000;
            listener.onRenderFail(err.ERROR_CODE, err.ERROR_MSG);
        }
    }

    @Override
    public void onCloseClicked() {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 45), Base64DecryptUtils.decrypt(new byte[] {}, 28));
        // Order matters: report close first, then notifyDismiss fires and clears the listener,
        // then destroy removes views and releases the click handler.
        reporter.reportAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy();
    }

    @Override
    public void onViewHidden() {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 53), Base64DecryptUtils.decrypt(new byte[] {}, 32));
        if (showChecker != null) {
            // Cancels a pending check so a hidden banner does not go on to count as shown.
            handler.removeCallbacks(showChecker);
        }
    }

    @Override
    public void onViewVisible() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 225), HexDecryptUtils.decrypt(new byte[] {}, 253));
        if (showChecker != null) {
            // Removing before posting keeps at most one pending checker run, however often
            // visibility toggles.
            handler.removeCallbacks(showChecker);
            handler.post(showChecker);
        }
    }

    @Override
    public void onClick2(View view, ClickInfo clickInfo) {
        // The click area is derived from the tapped view and decides both whether the click is
        // allowed and how it is handled.
        ClickAreaType clickAreaType = ChildViewCloseListener.getClickAreaType(view);

        /*
         * 判断是否可处理点击事件
         */
        if (!clickHandler.canClick(adInfo, clickAreaType)) {
            // A rejected click returns before any report or callback, so the caller sees nothing.
            return;
        }

        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 75), HexDecryptUtils.decrypt(new byte[] {}, 202));
        reporter.reportAsync(AdEvent.CLICK, adInfo, clickInfo.toAdTask());

        /*
         * 调用点击事件
         */
        clickHandler.handleClick(adInfo, clickAreaType);

        // 回调点击事件
        notifyClick();
    }

    @Override
    public void onShown(BannerAdView bannerAdView) {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 181), HexDecryptUtils.decrypt(new byte[] {}, 175));

        BaseAdInfo ad = adInfo;

        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(ad.getUpId(), ad, Base64DecryptUtils.decrypt(new byte[] {}, 7),HexDecryptUtils.decrypt(new byte[] {}, 45),startTime, "");

        if (container != null) {
            // Puts the banner in first, which clears all container children, then the sentinel is
            // searched for and replaced.
            addBannerView(bannerAdView);
            // 1. 获取已有的 viewShown
            shownStateView = findBannerView(container);
            // 2. 判断 如有，remove 当前view
            if (shownStateView != null) {
                container.removeView(shownStateView);
            }

            // A fresh sentinel and checker are made on every render, so the checker reports
            // exposure for the current container and adInfo.
            shownStateView = new ShownStateView(container);
            showChecker = new ViewShowChecker(handler, container, new ViewShowChecker.AdViewShownListener() {
                @Override
                public void onAdShow() {
                    notifyShow();
                }
            });
            // The listener is attached before the sentinel joins the container, so its first
            // visibility change reaches onViewVisible.
            shownStateView.setOnShownListener(this);
            container.addView(shownStateView);
        }
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    public final void addBannerView(BannerAdView bannerAdView) {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 24), Base64DecryptUtils.decrypt(new byte[] {}, 38));
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!animated) {
            container.removeAllViews();
            container.addView(bannerAdView, lp);
        } else {

            // The new banner starts one screen width to the right, off screen, and slideIn brings
            // it to 0.
            int offset = ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils.getScreenWidth(context);
            bannerAdView.setTranslationX( offset );

            container.removeAllViews();
            container.addView(bannerAdView, lp);

            // slideIn animates the old banner stored in bannerView out and this one in; bannerView
            // must still be the old one here.
            slideIn(bannerAdView);
        }

        // 更新广告View的缩放比
        BigDecimal scaleBD = BigDecimal.valueOf(scale);
        // Clamping works on the original value: 1.5 becomes 1, -0.2 becomes 0.01, and 0 stays 0
        // because only values strictly below zero are raised.
        BigDecimal zeroBD = BigDecimal.valueOf(0d);
        BigDecimal oneBD = BigDecimal.valueOf(1d);
        if (scaleBD.compareTo(zeroBD) < 0) {
            scale = 0.01f;
        }
        if (scaleBD.compareTo(oneBD) > 0) {
            scale = 1f;
        }
        // Without a banner root no scale is applied, and the view keeps its own size.
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    public final void slideIn(final BannerAdView view) {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 127), HexDecryptUtils.decrypt(new byte[] {}, 220));

        // 1.判断当前 bannerView 是否为空
        if (bannerView == null) {
            // Logs and returns without animating; the new banner stays at its off-screen
            // translation and bannerView is not updated.
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 234), Base64DecryptUtils.decrypt(new byte[] {}, 161));
            return;
        }

        // 2.计算移出、移入的距离
        int offset = ReportIds.net.download.task.EmptyHolder.utils.display.DisplayUtils.getScreenWidth(this.context);

        // 3.创建2个动画负责一进一出
        FrameLayout old = bannerView;
        // With a 1080 px screen, the old view moves from its current translation to -1080 while
        // the new one moves from 1080 to 0, both at once.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(old, HexDecryptUtils.decrypt(new byte[] {}, 22), old.getTranslationX(), -offset);
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[] {}, 7), offset , 0);

        // 4.将两个动画放入到AnimatorSet动画集合中
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(outAnimator, inAnimator);

        // 5.动画结束时释放旧的 bannerView，并换成外部传递的 BannerAdView
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On end the outgoing banner is released and the incoming one becomes bannerView.
                if (bannerView != null) {
                    bannerView.release();
                }

                bannerView = view;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // On cancel the incoming view is still adopted, but the old one is not released.
                bannerView = view;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public void loadAd(final BaseAdInfo adData) {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 183), HexDecryptUtils.decrypt(new byte[] {}, 226));
        // Needs an earlier load to have set container and bannerView; otherwise it only logs which
        // of the three was null.
        if (container == null || adData == null || bannerView == null) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 254),HexDecryptUtils.decrypt(new byte[] {}, 200) + (container == null) + HexDecryptUtils.decrypt(new byte[] {}, 138) + (adData == null) + Base64DecryptUtils.decrypt(new byte[] {}, 246) + (bannerView == null));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // the new view slides in once it has been rendered
                    animated = true;
                    BannerAdView newBannerView = new BannerAdView(context);
                    newBannerView.setViewListener(AdRequest.this);
                    newBannerView.setAdInfo(adData);
                    // adInfo changes only after setAdInfo returns, so if that throws,
                    // onRenderFailed reports the previous ad.
                    adInfo = adData;
                } catch (Exception e) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 35), e);
                    onRenderFailed();
                }
            }
        });
    }


    public void destroy() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 134), HexDecryptUtils.decrypt(new byte[] {}, 184));
        if (showChecker != null) {
            handler.removeCallbacks(showChecker);
        }

        if (container != null) {
            // Removes the banner and the sentinel alike; the checker was cancelled first so it
            // cannot fire against an empty container.
            container.removeAllViews();
        }

        clickHandler.release();
        // After this loadAd returns early until load runs again.
        this.bannerView = null;
    }


    public void load(Activity activity, final BaseAdInfo adData, ViewGroup container, float scale, BannerAd.BannerInteractionListener interactionListener) {
        startTime = System.currentTimeMillis();
        AdLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 3), HexDecryptUtils.decrypt(new byte[] {}, 145));
        // adInfo and listener are stored before the null check so onFail can reach the listener,
        // which receives error 2001 and is then cleared.
        adInfo = adData;
        listener = interactionListener;
        if (adData == null) {
            MimoAdError err = MimoAdError.ERROR_2001;
            onFail(err.ERROR_CODE, err.ERROR_MSG);
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 72), Base64DecryptUtils.decrypt(new byte[] {}, 155));
            return;
        }
        adData.setLaunchActivity(activity);
        this.scale = scale;
        this.container = container;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 227), HexDecryptUtils.decrypt(new byte[] {}, 53));
                    // bannerView is assigned only inside this posted task, so a loadAd call made
                    // before it runs returns early.
                    bannerView = new BannerAdView(AdRequest.this.context);
                    bannerView.setViewListener(AdRequest.this);
                    bannerView.setAdInfo(adData);
                } catch (Exception e) {
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[] {}, 42), Base64DecryptUtils.decrypt(new byte[] {}, 222), e);
                    onRenderFailed();
                }
            }
        });
    }

    /**
     * 广告View显示成功
     */
    public final void notifyShow() {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 123), Base64DecryptUtils.decrypt(new byte[] {}, 184));

        //上报广告展示曝光
        reporter.report(AdEvent.VIEW, adInfo);

        if (listener != null) {
            listener.onAdShow();
        }

    }

    public final void notifyClick() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 82), Base64DecryptUtils.decrypt(new byte[] {}, 121));
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public final void notifyDismiss() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 3), Base64DecryptUtils.decrypt(new byte[] {}, 10));
        if (listener != null) {
            listener.onAdDismiss();
            // Clearing here stops any later dismiss or failure from reaching the caller again.
            listener = null;
        }
    }

    /**
     * 广告View加载失败
     */
    public final void onFail(int code, String msg) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 110), HexDecryptUtils.decrypt(new byte[] {}, 194) + code + Base64DecryptUtils.decrypt(new byte[] {}, 196) + msg);

        if (listener != null) {
            listener.onRenderFail(code, msg);
            listener = null;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }


    /**
     * Checks only direct children and returns the first ShownStateView, or null when the group has
     * none.
     */
    public ShownStateView findBannerView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int index = 0; index < count; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof ShownStateView) {
                return (ShownStateView) childView;
            }
        }
        return null;
    }
}
