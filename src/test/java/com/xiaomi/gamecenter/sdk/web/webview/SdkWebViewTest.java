/*
 * Drives SdkWebView's back-key handling inside a FrameLayout of a Robolectric activity. setUp
 * attaches the panel and loads a base URL, and back() sends one full key press. The tests check
 * where each press goes: to an entry pushed into the history handler, through the web view's
 * loaded pages, and finally to removal of the panel from its parent, unless the page has taken the
 * back key for itself.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkWebViewTest {
    private FrameLayout screen;
    private SdkWebView panel;

    @Before
    public void setUp() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(game);
        game.setContentView(screen);
        panel = new SdkWebView(game);
        screen.addView(panel);
        panel.loadUrl("http://127.0.0.1/service");
    }

    /**
     * A press is a down event followed by an up event, both dispatched to the panel.
     */
    private void back() {
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksThePagesHistoryThenTheWebViewsThenClosesThePanel() {
        panel.loadUrl("http://127.0.0.1/service/faq");
        panel.historyHandler.pushHistory("http://127.0.0.1/service#orders");

        // The first press loads the pushed history entry, and the panel stays attached.
        back();
        assertEquals("http://127.0.0.1/service#orders", shadowOf(panel.getWebView()).getLastLoadedUrl());
        assertSame(screen, panel.getParent());

        // Three more presses use up the remaining back steps; after them the panel has no parent.
        back();
        back();
        back();
        assertNull(panel.getParent());
    }

    @Test
    public void aPageThatTakesBackItselfGetsTheBackEvent() {
        // With back history disabled the page receives the key: the panel stays, a
        // window.dispatchEvent script is evaluated, and the pushed entry is not loaded, so the
        // last URL is still setUp's.
        panel.historyHandler.setBackHistoryEnabled(false);
        panel.historyHandler.pushHistory("http://127.0.0.1/service#orders");

        back();

        assertSame(screen, panel.getParent());
        assertTrue(shadowOf(panel.getWebView()).getLastEvaluatedJavascript().startsWith("window.dispatchEvent"));
        assertEquals("http://127.0.0.1/service", shadowOf(panel.getWebView()).getLastLoadedUrl());
    }
}
