/*
 * Builds custom analytics actions for plain events and ad events and reports them through one
 * shared Analytics instance. trackEvent and trackAd both call buildAction, which adds the event
 * fields, an elapsed time and then the app-wide fields from addCommonParams, and then pass the
 * action to send with a tracker id. send checks the static enabled flag and its inputs, then
 * queues the tracking call on AdRequest.executor so the caller does not wait for it.
 */
package ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import ReportIds.net.download.task.EmptyHolder.EmptyHolder.AppContextHolder;
import ReportIds.net.download.task.EmptyHolder.EmptyHolder.MainThreadRunner;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import ReportIds.net.download.task.sdk.ads.AdRequest;

public final class EmptyHolder {


    /**
     * Set once in the static initializer from whatever AppContextHolder.getContext() returns when
     * this class is first loaded.
     */
    public static Analytics analytics;
    /**
     * Starts true; when false, send drops every action without logging anything.
     */
    public static boolean enabled = true;

    static {
        analytics = Analytics.getInstance(AppContextHolder.getContext());
        analytics.setDebugOn(AppContextHolder.isDebug());
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

    public static void trackEvent(String event, String key, String value, long startTime, String category) {
        Action action = buildAction(event, "", startTime, AppContextHolder.getContext(), key, value, "", category);
        send(Base64DecryptUtils.decrypt(new byte[]{}, 160), action);
    }


    /**
     * Returns the GUID id type only while MainThreadRunner.isGuidEnabled() is true, otherwise the
     * default type.
     */
    public static LogEvent.IdType resolveIdType() {
        if (!MainThreadRunner.isGuidEnabled()) {
            return LogEvent.IdType.TYPE_DEFAULT;
        } else {
            return LogEvent.IdType.TYPE_GUID;

        }
    }

    /**
     * adInfo is dereferenced directly for its first asset URL and its id, and the id is converted
     * to a string for the ad id field.
     */
    public static void trackAd(String event, BaseAdInfo adInfo, String key, String value, long startTime, String category) {

        Context context = AppContextHolder.getContext();
        Action action = buildAction(event, adInfo.getFirstAssetUrl(), startTime, context, key, value,
                String.valueOf(adInfo.getId()), category);
        send(Base64DecryptUtils.decrypt(new byte[]{}, 244), action);
    }

    public static Action buildAction(String event, String assetUrl, long startTime, Context context, String key,
            String value, String adId, String category) {
        // Milliseconds since startTime, measured when the action is built rather than when it is
        // sent; for example startTime 1000 and a clock of 1750 give 750.
        long duration = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 190), key)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 226), event)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 124), assetUrl)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 132), duration)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 185), value)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 96), adId)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 121), category);
        addCommonParams(context, action);
        return action;
    }


    public static Analytics getAnalytics() {
        return analytics;
    }


    public static void addCommonParams(Context from, Action into) {
        String packageName = from.getPackageName();
        into.addParam(HexDecryptUtils.decrypt(new byte[]{}, 137), packageName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 92))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 30), ReportIds.net.download.task.util.common.device.EmptyHolder.getAppVersionCode(from))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 63), AppContextHolder.getRegion())
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 171));
    }

    public static void setEnabled(boolean enabled) {
        EmptyHolder.enabled = enabled;
    }


    // 在后台线程中上报事件
    public static void send(final String trackerId, final Action action) {
        if (!enabled) {
            return;
        }
        // A null action or an empty tracker id is logged as a warning and dropped, so no task is
        // queued.
        if (action == null || TextUtils.isEmpty(trackerId)) {
            AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 52));
            return;
        }
        AdRequest.executor.execute(new ReportIds.net.download.task.EmptyHolder.EmptyHolder.common.EmptyHolder(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 145)) {
            @Override
            public void doWork() throws Exception {
                // Runs on the executor thread, so getIdType is evaluated at tracking time, and a
                // GUID setting changed between send and execution changes the id type used.
                getAnalytics().getTracker(trackerId).track(HexDecryptUtils.decrypt(new byte[]{}, 195), action, getIdType());
            }
        });
    }

}
