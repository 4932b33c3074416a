/*
 * Decides what the back key does in an SdkWebView: it hands a back event to the page, steps back
 * through the view's URL history handler, or uses the underlying WebView's own back stack, and
 * consumes the key when one of these applies.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 监听webview 返回按钮监听, 以及处理回退逻辑.
 */
public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A patch hook runs first; when its result has the a flag set, b is returned and nothing
        // below runs.
        PatchProxyResult proxy = PatchProxy.a(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        // Only the back key press is handled; releases and other keys return false and reach other
        // handlers.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // With back history disabled the page gets a back event and the key is always consumed.
        if (!SdkWebView.isBackHistoryEnabled(this.webView)) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 176));
            this.webView.sendBackEvent(HexDecryptUtils.decrypt(new byte[]{}, 228));
            return true;
        }
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 86));
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        String previousUrl = this.webView.historyHandler.gobackHistory();
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 16) + previousUrl);
        if (!TextUtils.isEmpty(previousUrl)) {
            this.webView.goBackTo(previousUrl);
            return true;
        }
        // The WebView's back stack is tried only when the history handler gave no URL; if both
        // fail, false leaves the key to the system.
        if (this.webView.getWebView().canGoBack()) {
            this.webView.getWebView().goBack();
            return true;
        }
        return false;
    }
}
