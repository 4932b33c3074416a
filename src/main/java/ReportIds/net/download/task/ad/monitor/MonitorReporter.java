/*
 * Reports ad events asynchronously. reportAsync hands a job to PermissionUtils.adData.execute that
 * builds an AdAction carrying the ad's pass-back data, attaches the monitor URLs matching the
 * event, and tracks the action. For clicks, each URL's JSON query argument is rebuilt from AdTask
 * fields before it is attached. Other events attach the ad's URL lists unchanged.
 */
package ReportIds.net.download.task.ad.monitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ReportIds.net.download.task.ad.analytics.AdRequest;
import ReportIds.net.download.task.ad.analytics.AdTask;
import adsdk.core.internal.impl.base.utils.AdLogger;
import ReportIds.net.download.task.ad.utils.PermissionUtils;
import ReportIds.net.download.task.ad.utils.url.UrlBuilder;
import ReportIds.net.download.task.util.common.device.EmptyHolder;

public class MonitorReporter <T extends BaseAdInfo> extends AdRequest {

    public MonitorReporter(Context context, String pkgName) {
        super(context, pkgName);
    }

    /**
     * Passes a null task, so a CLICK reported this way gets a null list from rewriteUrls and no
     * click monitors are attached.
     */
    public void report(AdEvent event, T info) {
        reportAsync(event, info, null);
    }

    public void reportAsync(final AdEvent event, final T info, final AdTask task) {
        PermissionUtils.adData.execute(new Runnable() {
            @Override
            public void run() {
                // A null info still produces and tracks an action, only without pass-back data
                // and, via addMonitorUrls, without monitors.
                AdAction action = createAction(actionName, event, task, info != null ? info.getAdPassBack() : null);
                addMonitorUrls(action, event, task, info);
                track(action);
            }
        });
    }

    /**
     * Only CLICK, VIEW, VIDEO_START, VIDEO_PAUSE and VIDEO_FINISH select a URL list; any other
     * event leaves monitors null and adds nothing.
     */
    public void addMonitorUrls(AdAction action, AdEvent evt, AdTask task, T adInfo) {
        if (adInfo == null) {
            return;
        }
        String flag = "";
        List<String> monitors = null;
        if (evt == AdEvent.CLICK) {
            flag = Base64DecryptUtils.decrypt(new byte[] {}, 196);
            // Click URLs alone are rewritten with task values; a null task or null list yields
            // null here.
            monitors = rewriteUrls(task, adInfo.getClickMonitorUrls());
        } else if (evt == AdEvent.VIEW) {
            flag = Base64DecryptUtils.decrypt(new byte[] {}, 248);
            monitors = adInfo.getViewMonitorUrls();
        } else if (evt == AdEvent.VIDEO_START) {
            flag = HexDecryptUtils.decrypt(new byte[] {}, 171);
            monitors = adInfo.getPlayMonitorUrls();
        } else if (evt == AdEvent.VIDEO_PAUSE) {
            flag = HexDecryptUtils.decrypt(new byte[] {}, 8);
            monitors = adInfo.getStopMonitorUrls();
        } else if (evt == AdEvent.VIDEO_FINISH) {
            flag = Base64DecryptUtils.decrypt(new byte[] {}, 203);
            monitors = adInfo.getFinishMonitorUrls();
        }

        // A null or empty list is skipped entirely, so nothing is logged or attached.
        if (monitors != null && monitors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[] {}, 77)).append(flag).append(Base64DecryptUtils.decrypt(new byte[] {}, 140)).append(
                    GsonHolder.b().toJson(monitors));
            AdLogger.log(HexDecryptUtils.decrypt(new byte[] {}, 167), sb.toString());
            action.addAdMonitor(monitors);
        }
    }

    // Replaces each value of the url's JSON argument map with a value resolved for the task
    public final String rewriteUrl(String url, AdTask task) {
        String jsonStr = null;
        try {
            // Any exception from parsing leaves jsonStr null, and the url is then returned
            // unchanged.
            jsonStr = Uri.parse(url).getQueryParameter(Base64DecryptUtils.decrypt(new byte[] {}, 121));
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return url;
        }
        LinkedHashMap<String, String> args = null;
        try {
            // Malformed JSON is swallowed, leaving args null, so the url again comes back as it
            // was.
            args = new Gson().fromJson(jsonStr, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }

        if (args == null) {
            return url;
        }
        // LinkedHashMap keeps the argument keys in their original order in the rebuilt JSON.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            String key = null;
            String val = null;
            if (entry != null) {
                key = entry.getKey();
                val = entry.getValue();
            } else {
                continue;
            }
            // Entries with an empty key or value are dropped from the rebuilt map instead of being
            // replaced.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                continue;
            }
            // Markers are tested as substrings in this fixed order, so a value containing two
            // markers takes the earlier branch. The task is dereferenced here, so callers must
            // pass a non-null task, which rewriteUrls ensures. Each chosen field is converted by
            // EmptyHolder.pxToDp with appContext before being stringified.
            if (val.contains(HexDecryptUtils.decrypt(new byte[] {}, 8))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.version));
            } else if (val.contains(Base64DecryptUtils.decrypt(new byte[] {}, 232))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adPosition));
            } else if (val.contains(Base64DecryptUtils.decrypt(new byte[] {}, 193))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adData));
            } else if (val.contains(Base64DecryptUtils.decrypt(new byte[] {}, 106))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adSource));
            } else if (val.contains(HexDecryptUtils.decrypt(new byte[] {}, 183))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.enabled));
            } else if (val.contains(HexDecryptUtils.decrypt(new byte[] {}, 152))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adType));
            } else if (val.contains(Base64DecryptUtils.decrypt(new byte[] {}, 187))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adModel));
            } else if (val.contains(HexDecryptUtils.decrypt(new byte[] {}, 106))) {
                val = String.valueOf(EmptyHolder.pxToDp(appContext, task.adSlot));
            } else {
                // A value matching no marker is kept under its key but set to "-999".
                val = String.valueOf(-999);
            }
            params.put(key, val);
        }

        String jsonParams = "";
        // If serialising or encoding throws, jsonParams keeps its initial value and is still
        // appended.
        try {
            jsonParams =
                    URLEncoder.encode(GsonHolder.b().toJson(params), HexDecryptUtils.decrypt(new byte[] {}, 77));
        } catch (Exception e) {
        }
        return UrlBuilder.append(url, Base64DecryptUtils.decrypt(new byte[] {}, 44), jsonParams);
    }

    /**
     * Returns null when task or urls is null; otherwise returns a new list in input order that
     * skips null and empty entries, so ["u1", "", "u2"] yields two rewritten URLs.
     */
    public final List<String> rewriteUrls(AdTask task, List<String> urls) {
        if (task == null || urls == null) {
            return null;
        }
        List<String> rewriteUrls = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                rewriteUrls.add(rewriteUrl(url, task));
            }
        }
        return rewriteUrls;
    }
}
