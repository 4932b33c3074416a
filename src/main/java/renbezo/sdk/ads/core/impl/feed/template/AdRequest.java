package renbezo.sdk.ads.core.impl.feed.template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;
import ReportIds.net.download.task.EmptyHolder.utils.ChildViewCloseListener;
import ReportIds.net.download.task.ad.click.TemplateClickHandler;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import ReportIds.net.download.task.core.util.AppContextHolder;
import renbezo.core.base.common.lib.monitor.ViewShowChecker;
import renbezo.platform.core.support.shared.util.ClassFinder;
import renbezo.sdk.ads.core.impl.util.AdLogger;

/** Renders a template feed ad and forwards its events to the feed listener. */
public class AdRequest {
    public boolean started = false;
    public boolean videoMute = true;
    public MonitorReporter<BaseAdInfo> enabled;
    public BaseAdInfo adInfo;
    public Activity activity;
    public ViewGroup container;
    public View adUrl;
    public FeedAd.FeedInteractionListener listener;
    public EventRecordFrameLayout eventLayout;
    public FeedVideoView adModel;
    public Handler adPosition;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public TemplateClickHandler<BaseAdInfo> adData;
    public ViewShowChecker mediaViewShown;

    public AdRequest() {
        Context right = AppContextHolder.getContext();
        enabled = new MonitorReporter<>(right,
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        101));
        adData = new TemplateClickHandler<>(right, enabled);
        adPosition = new Handler(Looper.getMainLooper());
    }

    public static FeedAd.FeedInteractionListener getListener(AdRequest right) {
        return right.listener;
    }

    public static TemplateClickHandler<BaseAdInfo> getAdData(AdRequest right) {
        return right.adData;
    }

    public static void onCloseAd(AdRequest right) {
        right.releaseInternal();
    }

    public static void onShowVideo(AdRequest right) {
        right.onAdShowInternal();
    }

    public static void reportEvent(AdRequest right, AdEvent left) {
        right.reportEventInternal(left);
    }

    public static FeedVideoView getAdModel(AdRequest right) {
        return right.adModel;
    }

    public static BaseAdInfo getAdInfo(AdRequest right) {
        return right.adInfo;
    }

    public final void onAdShowInternal() {
        AdLogger.report(HexDecryptUtils.decrypt(
                new byte[]{
                },
                242),
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        157));
        if (listener != null) {
            listener.onAdShow();
        }
        String upId = this.adInfo.getUpId();
        BaseAdInfo baseAdInfo = this.adInfo;
        long currentTimeMillis = System.currentTimeMillis();
        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(upId,
                baseAdInfo,
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        74),
                HexDecryptUtils.decrypt(
                        new byte[]{
                        },
                        47),
                currentTimeMillis,
                "");
    }

    public final void onRenderFailInternal() {
        AdLogger.reportWarning(HexDecryptUtils.decrypt(
                new byte[]{
                },
                16),
                HexDecryptUtils.decrypt(
                        new byte[]{
                        },
                        234));
        if (listener != null) {
            MimoAdError mimoAdError = MimoAdError.ERROR_3001;
            listener.onRenderFail(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /** Inflates the template layout and binds the video view to the ad. */
    public final void addVideoView() {
        adUrl = ChildViewCloseListener.inflate(
                AppContextHolder.getContext(),
                ClassFinder.getLayoutId(
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                154)));
        eventLayout = (EventRecordFrameLayout) ChildViewCloseListener.findViewById(adUrl,
                ClassFinder.getViewId(
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                143)));
        adModel = (FeedVideoView) ChildViewCloseListener.findViewById(adUrl,
                ClassFinder.getViewId(
                        HexDecryptUtils.decrypt(
                                new byte[]{
                                },
                                50)));

        adModel.setVideoMute(videoMute);
        adModel.a(adInfo);
        adModel.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void a() {
                AdRequest.onCloseAd(AdRequest.this);
            }

            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ChildViewCloseListener.getClickAreaType(view);
                if (!AdRequest.this.adData.canClick(AdRequest.this.adInfo, clickAreaType)) {
                    return;
                }
                AdLogger.report(HexDecryptUtils.decrypt(
                        new byte[]{
                        },
                        196),
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                188));
                AdRequest.this.adData.handleClick(AdRequest.this.adInfo, clickAreaType);
                AdRequest.reportEvent(AdRequest.this, AdEvent.CLICK);
                if (AdRequest.this.listener != null) {
                    AdRequest.this.listener.onAdClick();
                }
            }
        });
    }

    /** Ties video playback to the hosting activity's lifecycle, once per request. */
    public final void loadImage() {
        if (!started && (adInfo == null || adInfo.isVideoAd())) {
            started = true;
            Application topActivity = AppContextHolder.getApplication();
            if (topActivity == null) {
                AdLogger.reportWarning(Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        121),
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                0));
                return;
            }
            String activityClassName = activity.getClass().getCanonicalName();
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            releaseMediaView();
                        }

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (adModel != null && adInfo
                                .isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            adModel.i();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (adModel != null && adInfo
                                .isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            adModel.l();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                };
            }
            topActivity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    public final void reportEventInternal(AdEvent eventRef) {
        Object[] reportLabels = new Object[]{
        };
        AdLogger.reportEvent(HexDecryptUtils.decrypt(
                new byte[]{
                },
                146),
                reportLabels);
        if (eventRef == AdEvent.CLICK) {
            enabled.reportAsync(eventRef, adInfo, eventLayout.getViewEventInfo());
        } else {
            enabled.report(eventRef, adInfo);
        }
    }
    public void releaseCallbacks() {
        Application topActivity = AppContextHolder.getApplication();
        if (topActivity == null) {
            AdLogger.reportWarning(HexDecryptUtils.decrypt(
                    new byte[]{
                    },
                    197),
                    Base64DecryptUtils.decrypt(
                            new byte[]{
                            },
                            170));
            return;
        }
        if (lifecycleCallbacks != null) {
            topActivity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /** Closes the ad, clears the container and releases its resources. */
    public final void releaseInternal() {
        AdLogger.report(Base64DecryptUtils.decrypt(
                new byte[]{
                },
                223),
                HexDecryptUtils.decrypt(
                        new byte[]{
                        },
                        47));
        if (listener != null) {
            listener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEventInternal(AdEvent.CLOSE);
        releaseMediaView();
    }

    public void releaseMediaView() {
        if (adData != null) {
            adData.release();
        }
        if (mediaViewShown != null) {
            adPosition.removeCallbacks(mediaViewShown);
        }
        releaseCallbacks();
        activity = null;
    }


    /** Binds the ad to its container and schedules the exposure check on the main thread. */
    public void showAd(Activity activity, ViewGroup container, BaseAdInfo baseAdInfo, FeedAd.FeedInteractionListener listener) {
        AdLogger.reportEvent(Base64DecryptUtils.decrypt(
                new byte[]{
                },
                41),
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        243),
                baseAdInfo == null ? "" : baseAdInfo.getUpId());
        adInfo = baseAdInfo;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        loadImage();
        mediaViewShown = new ViewShowChecker(adPosition, container, new ViewShowChecker.AdViewShownListener() {
            @Override
            public void onAdShow() {
                AdRequest.onShowVideo(AdRequest.this);
            }
        });
        adPosition.removeCallbacks(mediaViewShown);
        adPosition.post(mediaViewShown);
    }


    public View renderAd(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            AdLogger.reportWarning(Base64DecryptUtils.decrypt(
                    new byte[]{
                    },
                    243),
                    Base64DecryptUtils.decrypt(
                            new byte[]{
                            },
                            37));
            onRenderFailInternal();
            return null;
        }
        try {
            adInfo = baseAdInfo;
            adInfo.setLaunchActivity(AdInfo.marketType().getActivity());
            addVideoView();
            reportEventInternal(AdEvent.VIEW);
        } catch (Exception e) {
            AdLogger.reportError(HexDecryptUtils.decrypt(
                    new byte[]{
                    },
                    10),
                    Base64DecryptUtils.decrypt(
                            new byte[]{
                            },
                            192),
                    e);
            onRenderFailInternal();
        }
        return adUrl;
    }

    public void setMute(boolean right) {
        FeedVideoView feedVideoView = adModel;
        if (feedVideoView != null) {
            feedVideoView.setVideoMute(right);
        }
        videoMute = right;
    }

}
