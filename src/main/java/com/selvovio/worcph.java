/*
 * Shows a web page in an embedded WebView, using the URL, title and an optional flag string passed
 * in the launching Intent, and reports outcomes back to the caller through activity result codes.
 * onCreate configures the view and registers PageClient, ChromeClient, DownloadHandler and
 * JsBridge, which then drive the screen through shared fields: loadState and errorLayout for the
 * error screen, mProgressBar for loading feedback, and uploadMsg for the file chooser. The file
 * chooser flow spans three methods: onShowFileChooser stores the callback, showFilePicker launches
 * the picker with request code 36865, and onActivityResult answers the stored callback. Page
 * scripts call JsBridge to close the screen or set a result, and downloads go through a
 * confirmation dialog before being enqueued with DownloadTaskManager.
 */
package com.selvovio;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

import renbezo.base.core.core.model.DownloadInfo;
import renbezo.base.core.service.core.DownloadTaskManager;
import app.sdk.core.common.util.Logger2;

public class worcph extends Activity {

    /**
     * The WebView that every client, the retry handler and the script bridge act on; it is looked
     * up once in onCreate.
     */
    public WebView mWebview;
    /**
     * The loading indicator, shown while a page starts or a retry runs and hidden on finish or
     * error; callers null-check it before use.
     */
    public View mProgressBar = null;
    public TextView retryLabel;
    /**
     * Set to 1 only by the two onReceivedError callbacks and reset to 0 only by the retry label,
     * so once an error occurs onPageFinished keeps showing the error layout until the user
     * retries.
     */
    public int loadState = 0; //0 is normal, 1 is error
    public int curProg;
    /**
     * The error panel, shown on a main-frame load error and hidden again whenever a new load
     * starts or a link is intercepted.
     */
    public RelativeLayout errorLayout;
    /**
     * The WebView's pending file-chooser callback, stored by onShowFileChooser and answered and
     * cleared in onActivityResult.
     */
    public ValueCallback<Uri[]> uploadMsg;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        // The integer arguments here and in the findViewById calls are resource IDs of the layout
        // and its views.
        setContentView(2131492950);
        mProgressBar = findViewById(2131296532);
        errorLayout = findViewById(2131296544);
        retryLabel = findViewById(2131296545);
        errorLayout.setVisibility(View.GONE);
        TextView btnFreeget = findViewById(2131296729);
        // The button's layout text is kept only when the device language matches the decoded
        // language code; any other language gets the decoded replacement text.
        if (btnFreeget != null) {
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (!lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{
      }, 119))) {
                btnFreeget.setText(HexDecryptUtils.decrypt(new byte[]{
        }, 228));
            }
        }
        mWebview = findViewById(2131296543);
        WebSettings settings = mWebview.getSettings();
        // JavaScript must be on for the page and for the JsBridge interface registered below to
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);

        // This hides only the on-screen zoom buttons; pinch zoom still depends on the built-in
        // zoom setting chosen from the title below.
        settings.setDisplayZoomControls(false);


        // Mixed-content modes exist only from API 21 and safe browsing from API 26, so each call
        // is guarded by the SDK level.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }


        Intent intent = getIntent();
        // The URL, flag string and title all come from Intent extras; any of them may be null, and
        // each later use checks for that.
        final String url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{
    }, 194));
        final String faSite = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{
      }, 71));
        final String title = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{
    }, 193));

        // Built-in (pinch) zoom is enabled only when the title equals one of two decoded values;
        // any other title, including a missing one, turns it off.
        if (!TextUtils.isEmpty(title) && (title.equals(Base64DecryptUtils.decrypt(new byte[]{

        }, 62)) || title.equals(Base64DecryptUtils.decrypt(new byte[]{

        }, 197)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int screenOrientation = getResources().getConfiguration().orientation;
        // The two conditions together reduce to portrait only; landscape and undefined
        // orientations skip the text scaling.
        if (screenOrientation != Configuration.ORIENTATION_LANDSCAPE
                && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(title) && title.equals(HexDecryptUtils.decrypt(new byte[]{
        }, 26))) {
                // Text zoom scales with screen width against an 860-pixel reference. For example,
                // a 1080-pixel-wide screen gives 1080 / 860 = 1.2558, which rounds half-up to
                // 1.26, and 1.26 × 250 = 315 percent.
                float scale = getResources().getDisplayMetrics().widthPixels / 860f;
                BigDecimal bm = new BigDecimal(scale);
                settings.setTextZoom((int) (bm.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 250));
            }
        }


        // Without a URL the user sees a language-dependent toast and the activity finishes, but
        // finish() only schedules the close, so the rest of onCreate still runs.
        if (url != null) {
            mWebview.loadUrl(url);
        } else {
            Toast.makeText(
                    this,
                    getResources().getConfiguration().locale.getLanguage()
                            .equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{
      }, 85)) ?
                            HexDecryptUtils.decrypt(new byte[]{
            }, 21)
                            : Base64DecryptUtils.decrypt(new byte[]{
            }, 45), Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        String msg = HexDecryptUtils.decrypt(new byte[]{
    }, 128) + url;
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{
  }, 82), msg);

        // Retry reloads the same URL from the Intent, after a 300 ms fade-in on the tapped label.
        // It resets loadState first so the error panel stays hidden once onPageFinished runs for
        // the reload.
        retryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                if (mWebview != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        loadState = 0;
                        mWebview.loadUrl(url);
                    }
                }
            }
        });

        // Registering the clients ties page events, JavaScript dialogs, progress, titles, file
        // choosing and downloads to the handlers defined below.
        mWebview.setWebViewClient(new PageClient());
        mWebview.setWebChromeClient(new ChromeClient());
        mWebview.setDownloadListener(new DownloadHandler());
        mWebview.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{
    }, 37));
        // The header first shows the Intent title; ChromeClient.onReceivedTitle may later replace
        // it with the page's own title.
        if (title != null) {
            TextView textView = findViewById(2131296541);
            textView.setText(title);
        }
        // When the flag extra is present, the close button is removed from its parent and the
        // WebView is stretched to fill the parent below another view, with no margins.
        if (faSite != null) {
            ImageButton btnClose = findViewById(2131296518);
            if (btnClose != null) {
                ViewGroup parent = (ViewGroup) btnClose.getParent();
                if (parent != null) {
                    parent.removeView(btnClose);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, 2131297096);
                params.setMargins(0, 0, 0, 0);
                mWebview.setLayoutParams(params);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed, which finishes the activity, so the WebView's own page
        // history is never walked back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{
    }, 90), Base64DecryptUtils.decrypt(new byte[]{
  }, 20) + requestCode + Base64DecryptUtils.decrypt(new byte[]{
  }, 213));
        if (resultCode == Activity.RESULT_OK) {
            // Only results for the file picker's request code are handled. Any other request code,
            // or a result code that is neither OK nor CANCELED, returns early and leaves uploadMsg
            // set.
            if (requestCode != 36865 || uploadMsg == null) {
                return;
            }
            // On success the callback gets a one-element array; its entry is null when the picker
            // returned no data.
            Uri result = data == null ? null : data.getData();
            uploadMsg.onReceiveValue(new Uri[]{
              result
          });
        } else {
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            if (uploadMsg == null) {
                return;
            }
            // Passing null on cancel lets the WebView end its pending chooser request.
            uploadMsg.onReceiveValue(null);
        }
        // Clearing the callback after answering keeps it from being called a second time.
        uploadMsg = null;
    }


    /**
     * Drives the loading indicator and error panel from navigation events, and decides which links
     * leave the WebView.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.d(HexDecryptUtils.decrypt(new byte[]{
        }, 252), Base64DecryptUtils.decrypt(new byte[]{
      }, 109));
            // A new page start hides any previous error panel and shows the progress indicator.
            errorLayout.setVisibility(View.GONE);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {

            Log.d(Base64DecryptUtils.decrypt(new byte[]{
      }, 177), Base64DecryptUtils.decrypt(new byte[]{
      }, 232));
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            // Because loadState is never reset here, the error panel reappears at the end of every
            // page load after an error until the user retries.
            if (loadState == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{
        }, 94), Base64DecryptUtils
                    .decrypt(new byte[]{
              }, 177));
            errorLayout.setVisibility(View.GONE);
            // URLs starting with either decoded prefix stay inside the WebView (false lets it load
            // them). Every other URL is handed to another app through an Intent.
            if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{
        }, 82))
                    || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{
        }, 125))) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{
          }, 92), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{
      }, 100), HexDecryptUtils.decrypt(new byte[]{
      }, 197) + description);
            loadState = 1;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{
          }, 127));
                mWebview.loadUrl(Base64DecryptUtils.decrypt(new byte[]{
            }, 180) + Base64DecryptUtils.decrypt(new byte[]{
            }, 13));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Failures of images, scripts and other subresources are ignored; only a failed
            // main-frame load switches to the error state.
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(Base64DecryptUtils.decrypt(new byte[]{
      }, 185), Base64DecryptUtils.decrypt(new byte[]{
      }, 21) + error);
            loadState = 1;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{
          }, 119));
                mWebview.loadUrl(Base64DecryptUtils.decrypt(new byte[]{
            }, 11) + HexDecryptUtils.decrypt(new byte[]{
            }, 152));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles page-side JavaScript alerts, progress, title changes and file-chooser requests.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{
        }, 68), Base64DecryptUtils.decrypt(new byte[]{
      }, 141) + message);
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
            String title = HexDecryptUtils.decrypt(new byte[]{
        }, 63);
            String button = Base64DecryptUtils.decrypt(new byte[]{
      }, 85);
            // Title and button text use the defaults only when the device language matches the
            // decoded code; every other language gets the alternative strings.
            if (!getResources().getConfiguration().locale.getLanguage()
                    .equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{
              }, 180))) {
                title = Base64DecryptUtils.decrypt(new byte[]{
          }, 36);
                button = HexDecryptUtils.decrypt(new byte[]{
          }, 225);
            }
            dialog.setTitle(title).setMessage(message).setPositiveButton(button, null);
            // The key listener consumes every key, including back, and with setCancelable(false)
            // the dialog closes only through its button.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(HexDecryptUtils.decrypt(new byte[]{
            }, 31), Base64DecryptUtils.decrypt(new byte[]{
            }, 23) + keyCode + HexDecryptUtils.decrypt(new byte[]{
            }, 126) + event);
                    return true;
                }
            });
            dialog.setCancelable(false);
            dialog.create().show();
            // The alert is confirmed right away, so the page's script resumes without waiting for
            // the user to press the button; returning true suppresses the WebView's default
            // dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{
      }, 118), Base64DecryptUtils.decrypt(new byte[]{
      }, 107) + newProgress);
            // Keeps the latest progress value from 0 to 100.
            curProg = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(HexDecryptUtils.decrypt(new byte[]{
        }, 239), Base64DecryptUtils.decrypt(new byte[]{
      }, 84) + title);
            String faSite = getIntent().getStringExtra(HexDecryptUtils
                    .decrypt(new byte[]{
              }, 223));
            TextView textView = worcph.this.findViewById(2131296541);
            // The page title replaces the header only when the extra read here is missing or
            // empty, so a non-empty value keeps the title set in onCreate.
            if (faSite == null || faSite.length() == 0) {
                textView.setText(title);
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{
      }, 211), Base64DecryptUtils.decrypt(new byte[]{
      }, 206));
            // Returning true commits this activity to answering the callback later;
            // onActivityResult does that once the picker returns.
            uploadMsg = filePathCallback;
            showFilePicker();
            return true;
        }
    }


    /**
     * Builds a picker Intent from a decoded action, category and MIME type, wraps it in a chooser,
     * and uses request code 36865, the only code onActivityResult answers.
     */
    public final void showFilePicker() {
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{
    }, 63));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{
    }, 69));
        intent.setType(Base64DecryptUtils.decrypt(new byte[]{
  }, 97));
        startActivityForResult(Intent.createChooser(intent, HexDecryptUtils.decrypt(new byte[]{
    }, 38)), 36865);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Result code 2 carries no data here, unlike JsBridge.giveReward, which uses the same code
     * with a URL extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    /**
     * Asks the user before each download, keeping at most one confirmation dialog open at a time.
     */
    public class DownloadHandler implements DownloadListener {

        public Dialog dialog;
        public String pending;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long l) {
            confirmDownload(url);
        }

        public final void confirmDownload(String url) {
            // The pending URL is updated on every call, even while a dialog is already showing, so
            // confirming downloads the most recent URL requested.
            pending = url;
            // A dialog is built only when none is open. Each way out (positive, negative or
            // cancel) clears the field so the next download request can build a new one.
            if (dialog == null) {
                String title = Base64DecryptUtils.decrypt(new byte[]{
              }, 56);
                String content = HexDecryptUtils.decrypt(new byte[]{
            }, 214);
                String btPos = HexDecryptUtils.decrypt(new byte[]{
            }, 14);
                String btNeg = Base64DecryptUtils.decrypt(new byte[]{
              }, 59);
                if (!getResources().getConfiguration().locale
                        .getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{
                  }, 142))) {
                    title = Base64DecryptUtils.decrypt(new byte[]{
              }, 21);
                    content = HexDecryptUtils.decrypt(new byte[]{
            }, 60);
                    btPos = HexDecryptUtils.decrypt(new byte[]{
            }, 121);
                    btNeg = HexDecryptUtils.decrypt(new byte[]{
            }, 88);
                }
                dialog = new AlertDialog.Builder(worcph.this)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(btPos,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownload(pending);
                                        DownloadHandler.this.dialog = null;
                                    }
                                })
                        .setNegativeButton(btNeg,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DownloadHandler.this.dialog = null;
                                    }
                                }).show();
                // Outside touches can't dismiss the dialog, so back is the only cancel path, which
                // the cancel listener handles.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadHandler.this.dialog = null;
                    }
                });

            }
        }

        /**
         * Fills a DownloadInfo to get the localized loading text, then enqueues a
         * DownloadTaskManager task keyed by the URL and titled with that text.
         */
        public final void startDownload(String url) {
            DownloadInfo info = new DownloadInfo();
            info.adModel = 0;
            info.loadState = 0;
            info.progress = 1;
            info.loadingText = getResources()
                    .getConfiguration().locale.getLanguage()
                    .equalsIgnoreCase(HexDecryptUtils
                            .decrypt(new byte[]{
                      }, 139)) ?
                    Base64DecryptUtils
                            .decrypt(new byte[]{
                      }, 223)
                    : HexDecryptUtils
                    .decrypt(new byte[]{
                  }, 12);
            info.fileUrl = url;
            info.mode = 0;

            DownloadTaskManager manager = DownloadTaskManager.getInstance(worcph.this);
            DownloadTaskManager.Task task = new DownloadTaskManager.Task(info.fileUrl);
            task.setTitle(info.loadingText);
            // The tag appends the current time in milliseconds, so tasks enqueued at different
            // moments get different tags.
            String tag = Base64DecryptUtils.decrypt(new byte[]{
      }, 213) + System.currentTimeMillis();
            task.setTag(tag);
            manager.enqueue(task);
        }

    }

    /**
     * Methods exposed to page JavaScript under the decoded interface name registered in onCreate.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String url) {
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{
        }, 98), url);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{
      }, 52), url);
            setResult(3, intent);
        }

    }

}
