/*
 * Exercises the payment channel's login, payment, exit and post paths against a Robolectric
 * activity registered as the top activity. Each test gets a fresh channel whose pay listener
 * records "orderId:payState" strings in order, so one toString comparison checks both outcomes and
 * their order. The main looper is idled to let posted callbacks run, and tests that start timers
 * stop them before they end.
 */
package com.talletra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.util.ContextHolder;
import sdk.game.sdk.pay.PayOrder;
import sdk.game.sdk.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelTest {

    private Activity game;
    private XiaomiChannel channel;
    private final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // ContextHolder's weak reference is pointed at the game activity, so code that looks up
        // the top activity finds this one.
        ContextHolder.topActivity = new WeakReference<Activity>(game);
        channel = new XiaomiChannel();
        channel.setPayListener(new PayOrder.Listener() {
            @Override
            public void onPayResult(PayOrder payOrder) {
                results.add(payOrder.getOrderId() + ":" + payOrder.getPayState());
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSignsInTheLocalAccount() {
        // A failure would add "failed" with its code, so a list holding only "signed in" shows
        // that login succeeded once and never failed.
        channel.login(game, new XiaomiChannel.ResultCallback() {
            @Override
            public void onResult(int i, String str) {
                results.add("failed " + i);
            }

            @Override
            public void onSuccess(String str) {
                results.add("signed in");
            }
        });
        idle();
        assertEquals("[signed in]", results.toString());
        assertTrue(channel.loggedIn);
        assertNotNull(channel.sessionId);
        // The channel's user id must equal the one the user manager holds, so login writes through
        // to it.
        assertEquals(channel.userId, UserManager.getInstance().getUserInfo().getUid());
        // Stops the channel's timers before the test ends, so they do not run on into later tests.
        channel.stopTimers();
    }

    @Test
    public void payLogsInFirstAndTheBillingStandInAnswersUnpaid() {
        // onReady marks the channel ready; the pay call then logs in first, and the two idles let
        // the posted login and payment steps run.
        channel.onReady();
        channel.pay(game, new PayOrder("o1", "gem_pack", "player"));
        idle();
        idle();
        // the game SDK's pay list: no real-name status for the local account, so the payment ends
        android.content.Intent next;
        // Drains every started activity, but builds and sets up only the pay list activity, which
        // ends the payment and reports state 2 for o1.
        while ((next = shadowOf(game).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(PayListActivity.class.getName())) {
                Robolectric.buildActivity(PayListActivity.class, next).setup();
                idle();
            }
        }
        assertTrue(channel.loggedIn);
        assertEquals("[o1:2]", results.toString());
        channel.stopTimers();
    }

    @Test
    public void payNeedsAReadyChannelAndAProductCode() {
        // Paying before onReady reports -2. Once the channel is ready and logged in, an order with
        // a null product code reports -3. Neither path needs the looper.
        channel.pay(game, new PayOrder("o1", "gem_pack", "player"));
        channel.onReady();
        channel.loggedIn = true;
        channel.pay(game, new PayOrder("o2", null, "player"));
        assertEquals("[o1:-2, o2:-3]", results.toString());
    }

    @Test
    public void exitShowsTheExitDialogForASignedInPlayer() {
        channel.loggedIn = true;
        // Running the exit check directly for a logged-in player sets exitDialogShowing. After
        // idling, the activity finishes and the timer scheduler is shut down.
        channel.exitCheckTask.run();
        assertTrue(channel.exitDialogShowing);
        idle();
        assertTrue(game.isFinishing());
        assertTrue(channel.timerScheduler.isShutdown());
    }

    @Test
    public void theSignedPostStopsAtItsHiddenMethod() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // A local server counts requests. httpPost returns an empty string and the count stays 0,
        // so no request reaches the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // serverUrl is static, so this assignment redirects the channel to the local server.
            XiaomiChannel.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
            assertEquals("", channel.httpPost(XiaomiChannel.serverUrl, "cpName=a&sign=b"));
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
