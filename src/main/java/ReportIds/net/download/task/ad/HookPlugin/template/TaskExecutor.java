/*
 * Renders an ad's H5 template inside a host ViewGroup and passes the template's user events back
 * to the caller. bind stores the ad, the parent and the listener, then on the UI thread empties
 * the parent, creates the template view, attaches the callbacks from createListener and reports a
 * show, or reports a render error if the ad or its template is missing. Those callbacks send
 * clicks through the click handler, open privacy and permission pages in a web activity, and
 * remove the view on close. reportShow, reportError and reportEvent read the fields bind sets, and
 * release frees the click handler and empties the parent.
 */
package ReportIds.net.download.task.ad.HookPlugin.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import c.a.a.a.a.c.g.b;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import com.qq.e.comm.plugin.util.ActivityUtil;

import ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.EmptyHolder;
import ReportIds.net.download.task.EmptyHolder.lifecycle.AdInfo;
import ReportIds.net.download.task.ad.click.TemplateClickHandler;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import mimo.sdk.internal.core.ads.cache.AdInfoStore;
import mimo.sdk.internal.core.ads.utils.UiThreadUtils;

public class TaskExecutor  {

    public MonitorReporter<BaseAdInfo> reporter;
    /**
     * A new instance is created on each bind run, and the close callback sets this back to null.
     */
    public b templateView;
    public ViewGroup parent;
    public BaseAdInfo adInfo;
    public TemplateClickHandler<BaseAdInfo> clickHandler;
    public TemplateAd.TemplateAdInteractionListener listener;
    /**
     * Wall-clock milliseconds taken at the start of bind, passed as the start time to both trackAd
     * calls.
     */
    public long startTime;


    public TaskExecutor() {
        Context mContext = AppContextHolder.getContext();
        // The reporter is built first so that the click handler below can be given this same
        // reporter instance.
        reporter = new MonitorReporter<>(mContext, Base64DecryptUtils.decrypt(new byte[]{},140));
        clickHandler = new TemplateClickHandler<>(mContext, reporter);
    }


    public final ActivityListener createListener() {
        return new ActivityListener() {
            @Override
            public void onClose() {
                // View removal is posted to the UI thread, but onAdDismissed below fires at once
                // on the calling thread, so the listener can hear of the dismissal before the view
                // is gone.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(templateView);
                        templateView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String type) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(type);
                // A click that canClick rejects for this area gets no handling, no report and no
                // listener callback.
                if(!clickHandler.canClick(adInfo, clickAreaType)){
                    return;
                }
                clickHandler.handleClick(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                // Privacy and permission links share openWebView, which ignores an empty URL.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    public final void openWebView(String url) {
        try {
            // Each guard returns silently when there is no URL, no parent, no activity behind the
            // parent, or an activity that is no longer alive.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (parent == null) {
                return;
            }
            Activity activity = ActivityUtil.getActivityFromView(parent);
            if (activity == null) {
                return;
            }
            if (!ActivityUtil.isActivityAlive(activity)) {
                return;
            }
            // The ad is stored under the same id that goes into the intent below.
            AdInfoStore.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},60), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},229), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{},182), Base64DecryptUtils.decrypt(new byte[]{},122));
            activity.startActivity(intent);
            AdLogger.i(Base64DecryptUtils.decrypt(new byte[]{},107), HexDecryptUtils.decrypt(new byte[]{},209));
        } catch (Exception e) {
            // Exceptions raised while building or starting the intent are logged here and not
            // rethrown.
            AdLogger.e(HexDecryptUtils.decrypt(new byte[]{},237), Base64DecryptUtils.decrypt(new byte[]{},23), e);
        }
    }

    public final void reportShow() {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{},194), HexDecryptUtils.decrypt(new byte[]{},243));
        // The view event is reported before trackAd, and the listener's onAdShow comes last.
        reportEvent(AdEvent.VIEW);
        EmptyHolder.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{},149), Base64DecryptUtils.decrypt(new byte[]{},16), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void bind(final BaseAdInfo adInfo, final ViewGroup viewGroup, final TemplateAd.TemplateAdInteractionListener listener) {
        AdLogger.v(HexDecryptUtils.decrypt(new byte[]{},213), Base64DecryptUtils.decrypt(new byte[]{},127));
        // The start time is taken before any checks, so failed renders also carry it.
        startTime = System.currentTimeMillis();
        this.parent = viewGroup;
        this.adInfo = adInfo;
        // A null ad is allowed at this point; the posted task below turns it into ERROR_3008
        // instead of failing here.
        if (adInfo != null) {
            adInfo.setLaunchActivity(AdInfo.marketType().getActivity());
        }
        this.listener = listener;
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Emptying the parent first means a second bind replaces the earlier template
                    // view instead of adding another one.
                    parent.removeAllViews();
                    // The view is created before the ad checks, so templateView is set even when
                    // the bind then reports an error.
                    templateView = new b(AppContextHolder.getContext());
                    if (adInfo == null) {
                        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{},218), HexDecryptUtils.decrypt(new byte[]{},98));
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // An ad without an H5 template is reported with the same ERROR_3008 as a null
                    // ad.
                    if (TextUtils.isEmpty(adInfo.getH5Template())) {
                        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{},237), Base64DecryptUtils.decrypt(new byte[]{},37));
                        reportError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // Only after both checks pass is the view given the callbacks and the template
                    // string, added to the parent and reported as shown.
                    templateView.setTemplateUIControllerAdListener(createListener());
                    templateView.a(adInfo.getH5Template());
                    parent.addView(templateView);
                    reportShow();
                } catch (Exception e) {
                    AdLogger.e(HexDecryptUtils.decrypt(new byte[]{},46), HexDecryptUtils.decrypt(new byte[]{},169), e);
                    // Exceptions thrown while rendering go straight to the listener as ERROR_3001,
                    // without the trackAd call that reportError makes.
                    if (listener != null) {
                        listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Logs the code and message, tracks a failed render when an ad is bound, then forwards the
     * same code and message to the listener.
     */
    public final void reportError(MimoAdError error) {
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{},15), HexDecryptUtils.decrypt(new byte[]{},119) + error.ERROR_CODE +
                Base64DecryptUtils.decrypt(new byte[]{},253) + error.ERROR_MSG);
        if (adInfo != null) {
            EmptyHolder.trackAd(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{},158), HexDecryptUtils.decrypt(new byte[]{},175), startTime,
                    HexDecryptUtils.decrypt(new byte[]{},187));
        }

        if (listener != null) {
            listener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Only the click handler and the parent's views are released; adInfo, listener and reporter
     * keep their values.
     */
    public void release() {
        AdLogger.v(HexDecryptUtils.decrypt(new byte[]{},248), Base64DecryptUtils.decrypt(new byte[]{},172));
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    // Click events also carry the template view's event info.
    public final void reportEvent(AdEvent event) {
        // The reporter is public, so it is checked here even though the constructor always sets
        // it.
        if (reporter == null) {
            return;
        }
        // A click reads the event info from templateView, so it needs the view that bind created.
        if (event == AdEvent.CLICK) {
            reporter.reportAsync(event, adInfo, templateView.getViewEventInfo());
        } else {
            reporter.report(event, adInfo);
        }
    }


    // Callbacks from the template view: close, click on an area, privacy and permission links.
    public interface ActivityListener {
        void onClose();
        /**
         * type is an area name that createListener maps with ClickAreaType.typeOf before it checks
         * canClick.
         */
        void onClick(String type);
        void onPrivacy();
        void onPermission();
    }
}
