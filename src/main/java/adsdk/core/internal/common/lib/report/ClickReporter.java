package adsdk.core.internal.common.lib.report;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ReportIds.net.download.task.ad.analytics.AdTask;
import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import app.download.util.ContextHolder;

/**
 * Reports the clicks on ads: the ad's click event with its click monitors, through the banner's monitor reporter.
 */
public final class ClickReporter {

    public static void reportClick(long adId, BaseAdInfo adInfo) {
        new MonitorReporter<BaseAdInfo>(ContextHolder.getContext(), BannerAd.TRACKER).reportAsync(AdEvent.CLICK, adInfo, new AdTask());
    }
}
