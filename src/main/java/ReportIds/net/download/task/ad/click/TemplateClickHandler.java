/*
 * Routes an ad click to the installed app when its package can be launched, and otherwise to the
 * ad's action url in the SDK web view. release drops the context, after which canClick reports
 * false. handleClick does not check this itself, so callers are expected to ask canClick first.
 */
package ReportIds.net.download.task.ad.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ReportIds.net.download.task.ad.monitor.MonitorReporter;
import ReportIds.net.download.task.sdk.ads.AdLogger;
import ReportIds.net.download.task.util.common.device.EmptyHolder;

/**
 * What a click on an ad does: opens the ad's app when it is installed, else its landing page.
 */
public class TemplateClickHandler<T extends BaseAdInfo> {
    public static final String TAG = "TemplateClickHandler";
    public Context context;
    public MonitorReporter<T> reporter;

    public TemplateClickHandler(Context context, MonitorReporter<T> reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public boolean canClick(T adInfo, ClickAreaType area) {
        return context != null && adInfo != null && area != null;
    }

    public void handleClick(T adInfo, ClickAreaType area) {
        String packageName = adInfo.getPackageName();
        // Falls through to the url when the package name is empty, the app is not installed, or
        // the launch fails.
        if (!TextUtils.isEmpty(packageName) && EmptyHolder.isPackageInstalled(context, packageName)
                && EmptyHolder.launchApp(context, packageName)) {
            return;
        }
        String url = adInfo.getActionUrl();
        if (TextUtils.isEmpty(url)) {
            AdLogger.w(TAG, "ad " + adInfo.getId() + " has nothing to open for " + area);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WebViewActivity.KEY_URL, url);
        context.startActivity(intent);
    }

    public void release() {
        context = null;
    }
}
