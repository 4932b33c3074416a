package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the MiMo landing-page SDK's web page activity (an SDK AAR, not served here): the
 * screen that ad landing pages open in. The SDK's extras are not known here, so it shows no page.
 */
public class WebViewActivity extends Activity {
}
