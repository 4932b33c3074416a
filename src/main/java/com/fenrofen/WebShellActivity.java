/*
 * Builds a vertical layout in code, with a title above a WebView, and fills it from a parcelable
 * holder in the launching intent.
 */
package com.fenrofen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.fenrofen.app.core.web.launch.EmptyHolder;

/**
 * A plain web page: the item's title over a WebView that loads its link.
 */
public class WebShellActivity extends Activity {

    public TextView titleView;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the extra's key is the one TaskExecutor.launchWebShell writes
        EmptyHolder holder = getIntent().getParcelableExtra(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        webView = new WebView(this);
        // Scripts on loaded pages run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links tapped in the page load inside this WebView, not in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the WebView take all the height the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The views are set before this check, so a missing holder closes a screen that was built
        // but shows nothing.
        if (holder == null) {
            finish();
            return;
        }
        titleView.setText(holder.title);
        // A null link leaves the WebView blank under the title.
        if (holder.link != null) {
            webView.loadUrl(holder.link);
        }
    }
}
