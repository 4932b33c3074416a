package c.a.a.a.a.c.g;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ReportIds.net.download.task.ad.HookPlugin.template.TaskExecutor;
import ReportIds.net.download.task.ad.analytics.AdTask;

/**
 * Stand-in for the MiMo SDK's H5 template view (obfuscated SDK internals, served by no registry):
 * a web view that renders the ad's template HTML and keeps the listener its page would call.
 */
public class b extends FrameLayout {
    public final WebView webView;
    public TaskExecutor.ActivityListener listener;

    public b(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTemplateUIControllerAdListener(TaskExecutor.ActivityListener listener) {
        this.listener = listener;
    }

    public void a(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Where the view sits and how big it is, for the click report. */
    public AdTask getViewEventInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        AdTask info = new AdTask();
        info.adData = location[0];
        info.enabled = location[1];
        info.adType = getWidth();
        info.adModel = getHeight();
        return info;
    }
}
