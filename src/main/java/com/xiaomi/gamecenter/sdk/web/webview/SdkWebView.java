/*
 * Full-size WebView panel for game SDK pages. The page talks to it through a JavaScript object
 * named by JS_NAME: it can push URLs onto a history stack and switch back-history handling on or
 * off. The back key goes to a BackKeyListener. If that listener does not handle the key press, the
 * panel reports a back event and removes itself from its parent. Building the panel reports a view
 * event for its page name, which pairs with the back event sent when it closes.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 游戏SDK的网页面板。页面可经 JS 接口记录自己的历史（pushHistory）并决定返回键是否走历史
 * （setBackHistoryEnabled）；返回键由 BackKeyListener 处理，网页不再后退时关闭面板。
 */
public class SdkWebView extends FrameLayout {
    /**
     * Page name used for both the view report and the back report.
     */
    private static final String PAGE = "sdk_web";
    static final String JS_NAME = "MiGameSdk";

    /** 客服页地址：设置项，默认本机 */
    public static String serviceUrl = "http://127.0.0.1:8080/service";

    public final HistoryHandler historyHandler = new HistoryHandler();
    private final WebView webView;
    private final BackKeyListener backKeyListener = new BackKeyListener(this);
    /**
     * Written through the JavaScript bridge and read from the UI thread, so it is volatile.
     */
    private volatile boolean backHistoryEnabled = true;
    /**
     * Records whether the listener handled the key press; the matching key release reads it.
     */
    private boolean backDownHandled;

    /** 页面记录的历史：后进先出 */
    public class HistoryHandler {
        private final Deque<String> history = new ArrayDeque<>();

        @JavascriptInterface
        public synchronized void pushHistory(String url) {
            // push adds at the front, and pollFirst takes from the front, so the most recently
            // pushed URL comes back first.
            history.push(url);
        }

        @JavascriptInterface
        public void setBackHistoryEnabled(boolean enabled) {
            backHistoryEnabled = enabled;
        }

        /** 取出最近记录的地址；没有时为 null */
        public synchronized String gobackHistory() {
            return history.pollFirst();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        // JavaScript must be on for the page to reach the history bridge and the events sent to
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain client, links load inside this WebView instead of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(historyHandler, JS_NAME);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ReportData.createViewData(PAGE);
    }

    public static boolean isBackHistoryEnabled(SdkWebView view) {
        return view.backHistoryEnabled;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void goBackTo(String url) {
        webView.loadUrl(url);
    }

    /** 把返回事件交给页面自己处理 */
    public void sendBackEvent(String eventName) {
        // The name is placed inside a JavaScript string literal and fired as a window event, and
        // no result is requested.
        webView.evaluateJavascript("window.dispatchEvent(new Event('" + eventName + "'))", null);
    }

    /** 返回键交给 BackKeyListener；按下没有被它处理时，抬起返回键关闭面板 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys other than back follow the normal path.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // The listener sees both the key press and the key release.
        boolean handled = backKeyListener.onKey(webView, event.getKeyCode(), event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            backDownHandled = handled;
        } else if (event.getAction() == KeyEvent.ACTION_UP && !backDownHandled) {
            ReportData.createBackData(PAGE);
            FloatViewUtils.removeFromParent(this);
        }
        // Back is always consumed, so it never reaches views or windows behind the panel.
        return true;
    }
}
