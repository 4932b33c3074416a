package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * An ad's landing page (or its privacy policy, permission list): shows the http(s) link it is
 * started with in a WebView; with no link it closes.
 */
public class WebViewActivity extends Activity {
    public static final String KEY_URL = "url";

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && ((String) value).matches("(?i)https?://.+")) {
                    webView.loadUrl((String) value);
                    return;
                }
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
