/*
 * Drives the two activation prompts, a floating view added to the activity in front and a dialog,
 * through their show, click and timed close paths. Both take a prompt model whose third argument
 * is the time before the prompt closes. A Clicks listener records each callback name in order, so
 * one list comparison checks both which callbacks ran and their order. Robolectric's main looper
 * is idled or advanced so that posted shows and delayed closes run inside the test. The last test
 * checks that the two static state calls each send one broadcast.
 */
package ReportIds.net.download.task.EmptyHolder.activate.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ReportIds.net.download.task.core.util.AppContextHolder;
import ReportIds.net.download.task.sdk.activate.dialog.ActivateDialogController;

@RunWith(RobolectricTestRunner.class)
public class ActivationPromptTest {

    /**
     * Keeps the callback names in the order they arrive, so the tests can compare the whole
     * sequence at once.
     */
    static class Clicks implements TaskExecutor.ButtonListener {
        final List<String> seen = new ArrayList<>();

        public void onOpenClick(View v) { seen.add("open"); }
        public void onAttached() { seen.add("attached"); }
        public void onDetached() { seen.add("detached"); }
        public void onCancelClick(View v) { seen.add("cancel"); }
    }

    @Before
    public void setUp() {
        // The holder is static and outlives a single test, so it is cleared before init is given
        // this test's application.
        AppContextHolder.appContext = null;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFloatingPromptShowsOnTheActivityInFrontAndGoesAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Clicks clicks = new Clicks();
        AdRequest prompt = new AdRequest();
        prompt.show(new ReportIds.net.download.task.EmptyHolder.activate.AdRequest("Game", null, 3000), clicks);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The floating prompt is expected as the last child of the content view of the activity
        // just set up.
        ActivatePopupStyleViewB view = (ActivatePopupStyleViewB) content.getChildAt(content.getChildCount() - 1);
        view.openButton.performClick();
        view.cancelButton.performClick();
        // Advancing four seconds passes the 3000 ms close time given to this prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(view.getParent());
        // The recorded order shows onAttached first and onDetached last, with the two clicks
        // reported in between.
        assertEquals(Arrays.asList("attached", "open", "cancel", "detached"), clicks.seen);
    }

    @Test
    public void anotherActivityComingToTheFrontClosesTheFloatingPrompt() {
        Robolectric.buildActivity(Activity.class).setup();
        AdRequest prompt = new AdRequest();
        // A 60000 ms close time keeps the timer from removing the view during the test, so only
        // the second activity can close it.
        prompt.show(new ReportIds.net.download.task.EmptyHolder.activate.AdRequest("Game", null, 60000), new Clicks());
        View view = prompt.popup.view;
        assertTrue(view.getParent() != null);
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(view.getParent());
        // Closing also clears the controller's popup field, not only the view's parent.
        assertNull(prompt.popup);
    }

    @Test
    public void theDialogPromptIsNotCancelableAndClosesAfterItsDelay() {
        Robolectric.buildActivity(Activity.class).setup();
        Clicks clicks = new Clicks();
        ActivateDialogController prompt = new ActivateDialogController();
        prompt.show(new ReportIds.net.download.task.EmptyHolder.activate.AdRequest("Game", null, 2000), clicks);
        // The dialog only appears after queued main-looper work runs, so the looper is idled
        // before looking for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ActivatePopupStyleViewA view = (ActivatePopupStyleViewA) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        view.openButton.performClick();
        // Three seconds passes the 2000 ms delay given to this prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("attached", "open", "detached"), clicks.seen);
    }

    @Test
    public void aSecondDialogPromptClosesTheFirst() {
        Robolectric.buildActivity(Activity.class).setup();
        ActivateDialogController prompt = new ActivateDialogController();
        prompt.show(new ReportIds.net.download.task.EmptyHolder.activate.AdRequest("Game", null, 2000), new Clicks());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        // The second prompt uses 60000 ms, so after advancing three seconds only the first
        // prompt's delay has passed.
        prompt.show(new ReportIds.net.download.task.EmptyHolder.activate.AdRequest("Game", null, 60000), new Clicks());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The first prompt's timer runs out here, yet the second dialog is expected to stay open.
        assertTrue(prompt.dialog.isShowing());
    }

    @Test
    public void theActivationStateBroadcastsGoOutUnderHiddenActions() {
        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.AdRequest.sendAuthor(true);
        ReportIds.net.download.task.EmptyHolder.EmptyHolder.ad.AdRequest.sendActive(false);
        // Each static call sends exactly one broadcast through the application, in call order.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("", sent.get(0).getAction());
        assertEquals("", sent.get(1).getAction());
    }
}
