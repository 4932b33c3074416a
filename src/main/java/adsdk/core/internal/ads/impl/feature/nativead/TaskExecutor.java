/*
 * notifyInfo must come before bindView, which does nothing without both a view and an ad info.
 * bindView builds the reporter and click handler from the view's context, reports a view event and
 * calls onAdShow at once, then installs a click listener; release detaches that listener and frees
 * the handler.
 */
package adsdk.core.internal.ads.impl.feature.nativead;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ReportIds.net.download.task.ad.click.TemplateClickHandler;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;

/**
 * Ties a loaded native ad to the app's view of it: the view counts as shown once registered, and a
 * click on it opens the ad; both are reported.
 */
public class TaskExecutor {
    public static final String TRACKER = "native_ad";
    public BaseAdInfo adInfo;
    public View view;
    public MonitorReporter<BaseAdInfo> reporter;
    public TemplateClickHandler<BaseAdInfo> clickHandler;

    public void notifyInfo(BaseAdInfo info) {
        adInfo = info;
    }

    public void bindView(View adView, final NativeAd.NativeAdInteractionListener listener) {
        if (adView == null || adInfo == null) {
            return;
        }
        view = adView;
        reporter = new MonitorReporter<>(adView.getContext(), TRACKER);
        clickHandler = new TemplateClickHandler<>(adView.getContext(), reporter);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks after release, or ones the handler refuses for the TYPE_OTHER area, are
                // dropped without a report.
                if (clickHandler == null || !clickHandler.canClick(adInfo, ClickAreaType.TYPE_OTHER)) {
                    return;
                }
                clickHandler.handleClick(adInfo, ClickAreaType.TYPE_OTHER);
                reporter.report(AdEvent.CLICK, adInfo);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        // The view event is reported when binding, not when the view actually appears on screen.
        reporter.report(AdEvent.VIEW, adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void release() {
        if (view != null) {
            // Clearing the listener stops clicks from reaching the handler that is released next;
            // the reporter is kept.
            view.setOnClickListener(null);
            view = null;
        }
        if (clickHandler != null) {
            clickHandler.release();
            clickHandler = null;
        }
    }
}
