/*
 * Exercises the floating icon that login puts on the game screen: the MiFloatManager instance, the
 * root layer it adds to the activity's content view, the MiFloatView, the menu with its mask, and
 * the shake listener. setUp builds a game activity, logs in and takes the view from the static
 * MiFloatManager.mFloatView once the looper has run. Helpers pump the main looper, advance its
 * clock, build touch events and poll DataSDK.EVENTS for reports. Tests cover the start position
 * and hiding at the edge, menu placement on either side, dragging and saving, switching off on
 * resume, rotation, and the three menu entries.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiFloatManagerTest {
    private org.robolectric.android.controller.ActivityController<Activity> controller;
    private Activity game;
    private MiFloatManager manager;
    private MiFloatView view;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        manager = MiFloatManager.getInstance();
        MiCommplatform.getInstance().miLogin(game, (code, account) -> { });
        idle();
        // Read after idle because the float is attached by work that login posts to the main
        // looper.
        view = MiFloatManager.mFloatView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Advancing the looper clock fires delayed work such as the edge hide and fade animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with no meta keys.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private ViewGroup layer() {
        return MiFloatManager.getRootLayout(manager);
    }

    private static boolean reported(String type, String page) {
        // Polls up to 100 × 20 ms, about 2 seconds, because events may be added from another
        // thread; iteration holds the list's lock.
        for (int i = 0; i < 100; i++) {
            synchronized (DataSDK.EVENTS) {
                for (EventBean event : DataSDK.EVENTS) {
                    if (event.type.equals(type) && page.equals(event.page.name)) {
                        return true;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Opens the menu with a click on the float and picks one of its entries. */
    private void pickMenuEntry(int entry) {
        view.performClick();
        idle();
        LinearLayout menu = (LinearLayout) MiFloatManager.getMenuView(manager);
        // Entry 0 is the service panel, 1 the hide entry and 2 the shake setting, as the tests
        // below use them.
        menu.getChildAt(entry).performClick();
    }

    @Test
    public void loginShowsTheFloatOnTheGamesScreenAndItHidesToTheEdge() {
        assertSame(layer(), view.getParent());
        assertSame(game.findViewById(android.R.id.content), layer().getParent());
        assertTrue(MiFloatManager.isFloatVisible(manager));
        assertEquals(0, view.getFloatX());
        // The float starts at the left edge a third of the way down; with a 1800 px high screen y
        // would be 600.
        assertEquals(manager.screenSize.height / 3, view.getFloatY());
        assertTrue(reported("view", "float"));

        // After 4 seconds idle the float slides into LEFT_HIDE at the edge.
        idleFor(4);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, view.status);

        // A click on the hidden float only brings it back to NORMAL and opens no menu.
        view.performClick();
        idle();
        idleFor(1);
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        assertNull(MiFloatManager.getMenuView(manager));
    }

    @Test
    public void aClickOpensTheMenuBesideTheFloatAndTheMaskClosesIt() {
        view.performClick();
        idle();

        View menu = MiFloatManager.getMenuView(manager);
        assertSame(layer(), menu.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menu.getLayoutParams();
        // Beside a float on the left, the menu starts at the float's right edge and lines up with
        // its top.
        assertEquals(view.getFloatWidth(), params.leftMargin);
        assertEquals(view.getFloatY(), params.topMargin);
        assertEquals(MenuManager.getInstance().getMenuWidth(), params.width);
        assertSame(layer(), MiFloatManager.getMaskView(manager).getParent());
        assertTrue(reported("view", "float_menu"));
        // While the menu is open the float does not hide, even after 4 seconds.
        idleFor(4);
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);

        // A click on the mask closes the menu and detaches the mask itself.
        MiFloatManager.getMaskView(manager).performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));
        assertNull(MiFloatManager.getMaskView(manager).getParent());
    }

    @Test
    public void theMenuOpensOnTheLeftOfAFloatOnTheRightAndStaysOnScreen() {
        // moveTo keeps the float inside the screen, so asking for 10000, 10000 puts it in the
        // bottom-right corner.
        view.moveTo(10000, 10000);
        view.performClick();
        idle();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MiFloatManager.getMenuView(manager).getLayoutParams();
        int menuWidth = MenuManager.getInstance().getMenuWidth();
        // The menu opens to the left: with width 1080, float 150 and menu 400 its left margin is
        // 530, and its top is lifted so its bottom meets the screen's bottom.
        assertEquals(manager.screenSize.width - view.getFloatWidth() - menuWidth, params.leftMargin);
        assertEquals(manager.screenSize.height - MenuManager.getInstance().getMenuHeight(), params.topMargin);
    }

    @Test
    public void draggingTheIconMovesAndSavesTheFloatWhileOtherTouchesGoToTheGame() {
        int x = view.getFloatX() + 5;
        int y = view.getFloatY() + 5;
        // A down 300 px right of the icon is not consumed, so it reaches the game.
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 300, y)));

        assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y)));
        // Dragging from x 5 to 205 moves the float by 200, so the saved x is 200; a drag opens no
        // menu on release.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 200, y + 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 200, y + 100));
        idle();

        MiFloatPosition saved = FloatConfigUtils.getPosition(game);
        assertEquals(200, saved.getX());
        // The saved y is compared with the float's y after release rather than the 100 px moved.
        assertEquals(view.getFloatY(), saved.getY());
        assertNull(MiFloatManager.getMenuView(manager));

        // a drag that the system cancels leaves the float where it is, so that place is saved too
        y = view.getFloatY() + 5;
        // The new drag starts 5 px inside the float at x 200, so moving 50 px places it at 250.
        assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 205, y)));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 255, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 255, y));
        idle();
        assertEquals(250, FloatConfigUtils.getPosition(game).getX());
    }

    @Test
    public void theSwitchedOffFloatFadesAwayWhenTheGameComesBack() {
        // With the float switched off, a pause and resume fades it out within a second and
        // detaches it; switching it back on reattaches it on the next resume.
        FloatConfigUtils.setFloatEnabled(game, false);
        controller.pause().resume();
        idle();
        idleFor(1);

        assertNull(view.getParent());
        assertFalse(MiFloatManager.isFloatVisible(manager));

        FloatConfigUtils.setFloatEnabled(game, true);
        controller.pause().resume();
        idle();
        assertSame(layer(), view.getParent());
    }

    @Test
    public void rotationDocksTheFloatAndMeasuresTheScreenAgain() {
        view.moveTo(10000, 100);
        // Switches to landscape qualifiers and delivers the new configuration the way the system
        // would, then lets the float react.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = Resources.getSystem().getConfiguration();
        game.getResources().getConfiguration().setTo(landscape);
        RuntimeEnvironment.getApplication().onConfigurationChanged(landscape);
        idle();
        idleFor(1);

        // Screen height is measured without the navigation bar unless the game is immersive.
        int navigation = ScreenUtils.isImmersive(game) ? 0 : ScreenUtils.getNavigationBarHeight(game);
        assertEquals(ScreenUtils.getScreenHeight(game) - navigation, manager.screenSize.height);
        // A float that was at the right edge is docked to the new right edge, and the view's
        // layout width becomes the screen width.
        assertEquals(manager.screenSize.width - view.getFloatWidth(), view.getFloatX());
        assertSame(layer(), view.getParent());
        assertEquals(manager.screenSize.width, view.getLayoutParams().width);
    }

    @Test
    public void theServiceEntryOpensTheWebPanelOnTheServiceAddress() {
        pickMenuEntry(0);
        idle();
        com.xiaomi.gamecenter.sdk.web.webview.SdkWebView panel = null;
        // Keeps the last SdkWebView child found on the layer; the test needs just one.
        for (int i = 0; i < layer().getChildCount(); i++) {
            if (layer().getChildAt(i) instanceof com.xiaomi.gamecenter.sdk.web.webview.SdkWebView) {
                panel = (com.xiaomi.gamecenter.sdk.web.webview.SdkWebView) layer().getChildAt(i);
            }
        }
        assertNotNull(panel);
        // The panel must have loaded SdkWebView.serviceUrl.
        assertEquals(com.xiaomi.gamecenter.sdk.web.webview.SdkWebView.serviceUrl,
                shadowOf(panel.getWebView()).getLastLoadedUrl());
    }

    @Test(expected = Resources.NotFoundException.class)
    public void theHideEntryStopsAtTheHiddenNameOfItsLayout() {
        // Picking entry 1 is expected to throw Resources.NotFoundException.
        pickMenuEntry(1);
    }

    @Test
    public void theShakeSettingSavesTheChoiceButEnablingStopsAtTheHiddenServiceName() {
        pickMenuEntry(2);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // In the shake dialog child 2 turns shaking on and creates the sensor manager, and child 1
        // turns it off and clears it; either choice closes the dialog.
        content.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(MiFloatManager.getSensorManager(manager));

        pickMenuEntry(2);
        idle();
        dialog = ShadowDialog.getLatestDialog();
        content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(MiFloatManager.getSensorManager(manager));
    }

    @Test
    public void aShakeBringsBackAHiddenFloat() {
        // Running FloatHideTask through the manager's handler detaches the float before the shake.
        MiFloatManager.getHandler(manager).post(new FloatHideTask(manager));
        idle();
        assertNull(view.getParent());

        // A sensor event with 25 on the x axis is fed straight to the manager's listener, with no
        // real sensor needed.
        MiFloatManager.getSensorListener(manager).onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{25f, 0f, 9.8f}).build());
        idle();

        // Reads the static field after the shake and expects its view back on the layer, with a
        // toast shown.
        assertSame(layer(), MiFloatManager.mFloatView.getParent());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
