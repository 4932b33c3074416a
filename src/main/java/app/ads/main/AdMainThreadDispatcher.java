/*
 * Wraps each load and show call on the banner, interstitial, reward, splash and native ad objects
 * in a Runnable posted to the front of the main looper's queue, so the ad call runs on the main
 * thread ahead of messages already waiting. Every method returns at once and the ad call happens
 * later, even when the caller is already on the main thread, so an exception inside it is thrown
 * on the main thread, not to the caller. Because each post goes to the front, two posts made back
 * to back before the looper drains run in reverse order: loadRewardAd then showRewardVideo would
 * run the show first. The only shared state is the one Handler.
 */
package app.ads.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;

/**
 * 自定义主线程分发器
 * 用于确保广告的加载与展示操作在主线程执行
 */
public class AdMainThreadDispatcher {

    /**
     * Bound to the main looper when the class initializes, so posting through it works from any
     * thread.
     */
    public static final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    /**
     * 在主线程中加载横幅广告
     * @param bannerAd 横幅广告实例
     */
    public static void loadBannerAd(final BaseBannerAd bannerAd) {
        // The ad reference is only captured here; a null ad fails later, when the Runnable runs on
        // the main thread.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                bannerAd.loadAD();
            }
        });
    }

    /**
     * 在主线程中加载插屏广告
     * @param interstitialAd 插屏广告实例
     */
    public static void loadInterstitialAd(final BaseInterstitialAd interstitialAd) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        });
    }

    /**
     * 在主线程中以全屏方式展示插屏广告
     * @param interstitialAd 插屏广告实例
     * @param activity 显示广告的Activity
     */
    public static void showFullScreenAd(final BaseInterstitialAd interstitialAd, final Activity activity) {
        // Passes the activity through unchanged, unlike showInterstitialAd, which switches to the
        // no-argument overload when the activity is null.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                interstitialAd.showFullScreenAD(activity);
            }
        });
    }

    /**
     * 在主线程中加载全屏广告
     * @param interstitialAd 插屏广告实例
     */
    public static void loadFullScreenAd(final BaseInterstitialAd interstitialAd) {
        // Uses the full-screen load call, separate from loadAD in loadInterstitialAd; pair it with
        // showFullScreenAd.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadFullScreenAD();
            }
        });
    }
    
    /**
     * 在主线程中展示插屏广告
     * @param interstitialAd 插屏广告实例
     * @param activity 显示广告的Activity
     */
    public static void showInterstitialAd(final BaseInterstitialAd interstitialAd, final Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The activity is checked when the task runs; null selects the overload that takes
                // no activity.
                if (activity != null) {
                    interstitialAd.show(activity);
                } else {
                    interstitialAd.show();
                }
            }
        });
    }
    
    /**
     * 在主线程中将插屏广告作为弹窗展示
     * @param interstitialAd 插屏广告实例
     * @param activity 显示广告的Activity
     */
    public static void showInterstitialAsPopup(final BaseInterstitialAd interstitialAd, final Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Same null choice as show, but this calls the popup-window form of display.
                if (activity != null) {
                    interstitialAd.showAsPopupWindow(activity);
                } else {
                    interstitialAd.showAsPopupWindow();
                }
            }
        });
    }

    /**
     * 在主线程中加载激励视频广告
     * @param rewardAd 激励视频广告实例
     */
    public static void loadRewardAd(final BaseRewardAd rewardAd) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                rewardAd.loadAD();
            }
        });
    }

    /**
     * 在主线程中展示激励视频广告
     * @param rewardAd 激励视频广告实例
     * @param activity 显示广告的Activity
     */
    public static void showRewardVideo(final BaseRewardAd rewardAd, final Activity activity) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // A null activity selects the no-argument showAD.
                if (activity != null) {
                    rewardAd.showAD(activity);
                } else {
                    rewardAd.showAD();
                }
            }
        });
    }

    /**
     * 在主线程中加载开屏广告
     * @param splashAd 开屏广告实例
     */
    public static void fetchSplashAd(final BaseSplashAd splashAd) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Only fetches; display is a separate call through showSplashAd with a container.
                splashAd.fetchAdOnly();
            }
        });
    }

    /**
     * 在主线程中展示开屏广告
     * @param splashAd 开屏广告实例
     * @param container 广告容器
     */
    public static void showSplashAd(final BaseSplashAd splashAd, final ViewGroup container) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The container is captured when posted and used as given; no null check is made.
                splashAd.showAd(container);
            }
        });
    }

    /**
     * 在主线程中加载原生广告
     * @param nativeAd 原生广告实例
     * @param count 要加载的广告数量
     */
    public static void loadNativeData(final BaseNativeUnifiedAd nativeAd, final int count) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // The count goes to the SDK as given, with no range check here.
                nativeAd.loadData(count);
            }
        });
    }
}
