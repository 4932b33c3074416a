package adsdk.core.internal.common.lib.report;

import android.util.Log;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the clicks on ads, kept in memory and in the log.
 */
public final class ClickReporter {
    public static final List<Long> clicked = new ArrayList<>();

    public static synchronized void reportClick(long adId, BaseAdInfo adInfo) {
        clicked.add(adId);
        Log.i("ClickReporter", "click " + adId + " " + adInfo.getTitle());
    }
}
