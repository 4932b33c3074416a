/*
 * Drives one template feed ad from render to close and relays its events to a
 * FeedAd.FeedInteractionListener. renderAd stores the ad info, inflates the template, wires the
 * video view's callbacks and reports VIEW. showAd then stores the activity, container and
 * listener, hooks video playback to the activity lifecycle and posts a ViewShowChecker on the main
 * looper. When that checker fires, onAdShowInternal notifies the listener and tracks the show.
 * Clicks go through the shared TemplateClickHandler and MonitorReporter, and a close from the
 * video view runs releaseInternal, which reports CLOSE and then releaseMediaView to drop the
 * handler, pending check and lifecycle callbacks.
 */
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
    /**
     * Set once registerCallbacks passes its guard, including when it then returns early for a
     * missing Application; nothing in this class clears it, so callbacks are attempted at most
     * once per instance.
     */
    public boolean started = false;
    /**
     * Muted by default; addVideoView applies this value to each newly inflated video view, so a
     * setMute call made before rendering still takes effect.
     */
    public boolean videoMute = true;
    public MonitorReporter<BaseAdInfo> reporter;
    public BaseAdInfo adInfo;
    public Activity activity;
    public ViewGroup container;
    public View templateView;
    public FeedAd.FeedInteractionListener listener;
    public EventRecordFrameLayout eventLayout;
    public FeedVideoView videoView;
    /**
     * Bound to the main looper, so the exposure check posted by showAd runs on the UI thread
     * whatever thread calls showAd.
     */
    public Handler handler;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public TemplateClickHandler<BaseAdInfo> clickHandler;
    /**
     * Kept so releaseMediaView can remove the check if it is still pending when the ad is
     * released.
     */
    public ViewShowChecker showChecker;

    public AdRequest() {
        // The reporter and click handler share this application context and the one reporter
        // instance, so clicks handled by clickHandler and events from reportEventInternal go to
        // the same MonitorReporter.
        Context context = AppContextHolder.getContext();
        reporter = new MonitorReporter<>(context,
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        101));
        clickHandler = new TemplateClickHandler<>(context, reporter);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static helpers give the anonymous listeners below access to fields and internal steps;
     * onCloseAd, onShowVideo and reportEvent each just forward to the matching instance method.
     */
    public static FeedAd.FeedInteractionListener getListener(AdRequest request) {
        return request.listener;
    }

    public static TemplateClickHandler<BaseAdInfo> getClickHandler(AdRequest request) {
        return request.clickHandler;
    }

    public static void onCloseAd(AdRequest request) {
        request.releaseInternal();
    }

    public static void onShowVideo(AdRequest request) {
        request.onAdShowInternal();
    }

    public static void reportEvent(AdRequest request, AdEvent event) {
        request.reportEventInternal(event);
    }

    public static FeedVideoView getVideoView(AdRequest request) {
        return request.videoView;
    }

    public static BaseAdInfo getAdInfo(AdRequest request) {
        return request.adInfo;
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
        // Dereferences adInfo with no null check, so this runs only after showAd or renderAd has
        // stored a non-null ad; the show is tracked with the current wall-clock time in
        // milliseconds and an empty trailing argument.
        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder.trackAd(this.adInfo.getUpId(),
                this.adInfo,
                Base64DecryptUtils.decrypt(
                        new byte[]{
                        },
                        74),
                HexDecryptUtils.decrypt(
                        new byte[]{
                        },
                        47),
                System.currentTimeMillis(),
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
            // Every render failure is reported to the listener with the single fixed error
            // ERROR_3001, passing its code and message.
            MimoAdError mimoAdError = MimoAdError.ERROR_3001;
            listener.onRenderFail(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /** Inflates the template layout and binds the video view to the ad. */
    public final void addVideoView() {
        templateView = ChildViewCloseListener.inflate(
                AppContextHolder.getContext(),
                ClassFinder.getLayoutId(
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                154)));
        // Both views are looked up by resource name inside the inflated template and cast without
        // checks, so the layout must contain views of exactly these types or a ClassCastException
        // is thrown, which renderAd turns into a render failure.
        eventLayout = (EventRecordFrameLayout) ChildViewCloseListener.findViewById(templateView,
                ClassFinder.getViewId(
                        Base64DecryptUtils.decrypt(
                                new byte[]{
                                },
                                143)));
        videoView = (FeedVideoView) ChildViewCloseListener.findViewById(templateView,
                ClassFinder.getViewId(
                        HexDecryptUtils.decrypt(
                                new byte[]{
                                },
                                50)));

        // Mute is applied before the ad is bound, so the view starts in the state last set through
        // setMute.
        videoView.setVideoMute(videoMute);
        videoView.a(adInfo);
        // Each callback checks listener for null because renderAd can run before showAd has stored
        // a listener.
        videoView.setInteractionListener(new FeedVideoView.f() {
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

            // The no-argument callback runs the full close path: listener notification, container
            // clearing, CLOSE report and resource release.
            @Override
            public void a() {
                AdRequest.onCloseAd(AdRequest.this);
            }

            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ChildViewCloseListener.getClickAreaType(view);
                // A click is dropped silently when the click handler rejects this ad and area;
                // otherwise it is handled, then reported as CLICK, then passed to the listener.
                if (!AdRequest.this.clickHandler.canClick(AdRequest.this.adInfo, clickAreaType)) {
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
                AdRequest.this.clickHandler.handleClick(AdRequest.this.adInfo, clickAreaType);
                // The CLICK report reads event info from eventLayout, which exists here because
                // this listener is only installed after addVideoView found it.
                AdRequest.reportEvent(AdRequest.this, AdEvent.CLICK);
                if (AdRequest.this.listener != null) {
                    AdRequest.this.listener.onAdClick();
                }
            }
        });
    }

    /** Ties video playback to the hosting activity's lifecycle, once per request. */
    public final void registerCallbacks() {
        // Skips registration for non-video ads and leaves started false for them; a null adInfo is
        // treated as a possible video ad. Example: a video ad on first call sets started and
        // registers, and any later call skips.
        if (!started && (adInfo == null || adInfo.isVideoAd())) {
            started = true;
            Application application = AppContextHolder.getApplication();
            // started is already true here, so a missing Application means lifecycle tracking is
            // never retried for this request.
            if (application == null) {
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
            // Captured once and compared by class name, so the callbacks react to any instance of
            // the same activity class, not only the one passed to showAd.
            String activityClassName = activity.getClass().getCanonicalName();
            if (lifecycleCallbacks == null) {
                lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Releasing here runs only releaseMediaView, so no CLOSE event is reported
                        // and onAdClosed is not called when the host activity is destroyed.
                        if (TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            releaseMediaView();
                        }

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // Pause and resume are forwarded to the video view only once it exists and
                        // only for video ads from the matching activity class.
                        if (videoView != null && adInfo
                                .isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            videoView.i();
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (videoView != null && adInfo
                                .isVideoAd() && TextUtils.equals(activityClassName, activity.getClass().getCanonicalName())) {
                            videoView.l();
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
            // An existing callbacks object is reused if one is still set; releaseCallbacks nulls
            // it after unregistering.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    public final void reportEventInternal(AdEvent event) {
        Object[] reportLabels = new Object[]{
        };
        AdLogger.reportEvent(HexDecryptUtils.decrypt(
                new byte[]{
                },
                146),
                reportLabels);
        // CLICK is sent with the touch and view data recorded by eventLayout and reported
        // asynchronously; every other event is reported synchronously with just the ad info.
        if (event == AdEvent.CLICK) {
            reporter.reportAsync(event, adInfo, eventLayout.getViewEventInfo());
        } else {
            reporter.report(event, adInfo);
        }
    }
    public void releaseCallbacks() {
        Application application = AppContextHolder.getApplication();
        // Without an Application the callbacks are left registered and the field is kept.
        if (application == null) {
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
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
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
        // The listener hears about the close before the container is emptied and before the CLOSE
        // report, which still needs adInfo.
        if (listener != null) {
            listener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEventInternal(AdEvent.CLOSE);
        releaseMediaView();
    }

    /**
     * Also reached from onActivityDestroyed; it unregisters callbacks, cancels the pending
     * exposure check and drops the activity reference but keeps adInfo and the views.
     */
    public void releaseMediaView() {
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (showChecker != null) {
            handler.removeCallbacks(showChecker);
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
        // Overwrites any ad set by renderAd; a null ad is stored as is and its up id is logged as
        // an empty string.
        adInfo = baseAdInfo;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        // Runs after activity is stored because registerCallbacks reads the activity's class name.
        registerCallbacks();
        // The checker watches the container and, once it reports the view shown, triggers
        // onAdShowInternal through onShowVideo.
        showChecker = new ViewShowChecker(handler, container, new ViewShowChecker.AdViewShownListener() {
            @Override
            public void onAdShow() {
                AdRequest.onShowVideo(AdRequest.this);
            }
        });
        // Removing before posting leaves this checker queued no more than once.
        handler.removeCallbacks(showChecker);
        handler.post(showChecker);
    }


    public View renderAd(BaseAdInfo baseAdInfo) {
        // A null ad is logged, reported to the listener as a render failure and yields a null view
        // without touching the stored state.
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
            // The launch activity is set before inflating so the ad info carries it when the video
            // view is bound.
            adInfo.setLaunchActivity(AdInfo.marketType().getActivity());
            addVideoView();
            // VIEW is reported at render time, separately from the show tracked later by the
            // exposure check.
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
            // After a caught failure the method still returns templateView: null if inflation
            // failed, or the partly bound template if a later step threw.
            onRenderFailInternal();
        }
        return templateView;
    }

    /**
     * The value is stored even when no video view exists yet, so it is applied by the next
     * addVideoView; an existing view is updated immediately.
     */
    public void setMute(boolean mute) {
        FeedVideoView feedVideoView = videoView;
        if (feedVideoView != null) {
            feedVideoView.setVideoMute(mute);
        }
        videoMute = mute;
    }

}
