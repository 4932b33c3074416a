/*
 * Drives the web page activity through intents that carry a URL extra, and checks its web view,
 * error panel, JS bridge, file chooser and download dialog. open builds and sets up the activity
 * from an intent; with a null url it adds no extra, and the activity finishes at once. The web
 * view clients and the bridge are inner classes, created on the page instance and called directly.
 * Results are read back through Robolectric shadows of the activity, web view, dialog and download
 * service.
 */
package com.selvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorcphTest {

    /**
     * The .test domain is reserved, so no real site can answer for this address.
     */
    private static final String URL = "https://example.test/page";

    private worcph open(String url) {
        // An explicit intent that names the activity class directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), worcph.class);
        if (url != null) {
            // the url, title and site extras' keys are hidden: all read as "", so they read the same value
            intent.putExtra("", url);
        }
        return Robolectric.buildActivity(worcph.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithItsTitle() {
        worcph page = open(URL);
        // The shadow keeps the last URL handed to the web view, which shows the page loaded
        // exactly the given address. The view found by the next id shows that same string.
        assertEquals(URL, shadowOf(page.mWebview).getLastLoadedUrl());
        assertEquals(URL, ((TextView) page.findViewById(0x7f09011d)).getText().toString());
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        // the site extra is set too, so the close button goes and the page sits below the header
        assertNull(page.findViewById(0x7f090106));
        // Without the url extra, the activity finishes during setup.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndItsLabelRetries() {
        worcph page = open(URL);
        // The older, code-based error callback with code -2 sets loadState to 1, shows the error
        // panel and hides the progress bar.
        page.new PageClient().onReceivedError(page.mWebview, -2, "offline", URL);
        assertEquals(1, page.loadState);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals(View.GONE, page.mProgressBar.getVisibility());
        // the error page's address is hidden: it loads ""
        assertEquals("", shadowOf(page.mWebview).getLastLoadedUrl());
        // Clicking the retry label hides the panel, shows the progress bar again and reloads the
        // original URL.
        page.retryLabel.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, page.mProgressBar.getVisibility());
        assertEquals(URL, shadowOf(page.mWebview).getLastLoadedUrl());
    }

    @Test
    public void aFailedImageLeavesThePageAsItIs() {
        worcph page = open(URL);
        // A request-based error for a subresource reports isForMainFrame as false, so the panel
        // stays hidden and the original URL stays loaded.
        page.new PageClient().onReceivedError(page.mWebview, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.test/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<String, String>(); }
        }, null);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(page.mWebview).getLastLoadedUrl());
    }

    @Test
    public void theJsBridgeAndTheFreeGetButtonAnswerTheCaller() {
        worcph page = open(URL);
        // giveReward sets result code 2 and passes its string back in the extra, while jumpTo sets
        // code 3. The free-get click then sets code 2 again and finishes the activity.
        page.new JsBridge().giveReward("reward://1");
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("reward://1", shadowOf(page).getResultIntent().getStringExtra(""));
        page.new JsBridge().jumpTo("next://2");
        assertEquals(3, shadowOf(page).getResultCode());
        page.onFreegetButtonClick(null);
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void filePickerAnswersThePageAndDownloadsGoToTheDownloadManager() {
        worcph page = open(URL);
        final List<Object> picked = new ArrayList<Object>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value == null ? null : value[0]);
            }
        };
        // Opening the chooser starts an activity for result with request code 36865. A result with
        // that code and RESULT_OK hands the intent's data URI to the callback.
        page.new ChromeClient().onShowFileChooser(page.mWebview, callback, null);
        assertEquals(36865, shadowOf(page).getNextStartedActivityForResult().requestCode);
        page.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        // A second chooser answered with RESULT_CANCELED gives the callback null, so each chooser
        // is answered once and the list ends with null.
        page.new ChromeClient().onShowFileChooser(page.mWebview, callback, null);
        page.onActivityResult(36865, Activity.RESULT_CANCELED, null);
        assertEquals("[content://f/1, null]", picked.toString());

        // A download start shows a confirmation dialog. Pressing its positive button and idling
        // the looper enqueues one request with the download manager.
        page.new DownloadHandler().onDownloadStart("https://example.test/a.apk", "ua", "", "application/octet-stream", 10L);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager manager = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void aDownloadDialogLeftWithTheBackKeyAsksAgainForTheNextDownload() {
        worcph page = open(URL);
        worcph.DownloadHandler downloads = page.new DownloadHandler();
        downloads.onDownloadStart("https://example.test/a.apk", "ua", "", "application/octet-stream", 10L);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the dialog, as the back key does, must not block later downloads: the next
        // onDownloadStart shows a new dialog that is on screen.
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("https://example.test/b.apk", "ua", "", "application/octet-stream", 10L);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
    }
}
