/*
 * Robolectric tests of the ActivityCallbacks pay facade. Ordering goes through PayBridge, whose
 * static paid flag picks the outcome and whose result callback receives AdPopupView orders. Order
 * checks post to a loopback HttpServer set as HttpRequest.checkUrl, and the results land in
 * OrderDatabase, which also backs the unshipped list and one-time consumption. The pay-fail dialog
 * is driven by clicking its buttons. PayBridge and HttpRequest hold static state shared across
 * tests, so tearDown resets it.
 */
package app.config.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hostapp.MainActivity;
import com.payment.PayBridge;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.base.common.app.HttpRequest;

@RunWith(RobolectricTestRunner.class)
public class PayFacadeTest {

    /**
     * Collects every order the pay result callback delivers, in order of arrival.
     */
    private final List<AdPopupView> results = new ArrayList<>();
    private HttpServer server;

    /**
     * PayBridge keeps its flag and listeners statically, so without this reset a paid flag or
     * callback from one test would leak into the next.
     */
    @After
    public void tearDown() {
        PayBridge.paid = false;
        PayBridge.setPayResultCallback(null);
        PayBridge.setTradeIdListener(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void startHandsTheLifecycleToThePayChannel() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the activity started during setup, so the next call returns only what
        // openAppraise started.
        shadowOf(screen).getNextStartedActivity();
        assertTrue(ActivityCallbacks.getInstance().openAppraise());
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), market.getDataString());
    }

    @Test
    public void billingAnswersUnpaid() {
        PayBridge.setPayResultCallback(results::add);
        ActivityCallbacks.getInstance().orderPay(7, 600, 0, "store", "android");
        assertEquals(1, results.size());
        AdPopupView order = results.get(0);
        // State 1 is what the bridge reports while paid is false; the paid test below expects 0.
        assertEquals(1, order.getState());
        assertEquals(7, order.getId());
        assertEquals(600, order.getCount());
        assertFalse(order.getTradeId().isEmpty());
    }

    @Test
    public void orderCheckAsksTheOrderServer() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the OS pick a free loopback port, which is read back below to build the
        // check URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/order/check", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // The form body is URL-decoded so that the test can search it for the order id.
                asked.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            // The reply's state is "unknown", yet the stored order is expected to have state 1.
            byte[] answer = "{\"state\":\"unknown\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        HttpRequest.checkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/order/check";

        // The check runs off the test thread, so the loop polls the database every 10 ms, up to
        // 500 times (about 5 s), until the order appears.
        ActivityCallbacks.getInstance().checkOrderId("order-42");
        AdPopupView stored = null;
        for (int i = 0; i < 500 && stored == null; i++) {
            Thread.sleep(10);
            stored = OrderDatabase.getInstance().findOrder("order-42");
        }
        assertNotNull(stored);
        assertTrue(asked.get(0).contains("order-42"));
        assertEquals(1, stored.getState());
    }

    @Test
    public void paidOrderStaysUnshippedUntilConsumedOnce() throws Exception {
        // With paid set, the bridge reports the order with state 0.
        PayBridge.paid = true;
        PayBridge.setPayResultCallback(results::add);
        ActivityCallbacks.getInstance().orderPay(3, 100, 0, "store", "android");
        AdPopupView paid = results.get(0);
        assertEquals(0, paid.getState());
        // Queries the paid order by its id with 0; after this it is listed as unshipped.
        ActivityCallbacks.getInstance().queryOrder(paid.getOrderId(), 0);

        assertEquals(1, unshipped().length());
        // The first consume returns a non-empty answer and the second returns "", so an order is
        // handed out only once, after which the unshipped list is empty.
        assertFalse(ActivityCallbacks.getInstance().consumeOrderLocked(paid.getOrderId()).isEmpty());
        assertEquals("", ActivityCallbacks.getInstance().consumeOrderLocked(paid.getOrderId()));
        assertEquals(0, unshipped().length());
    }

    @Test
    public void unpaidOrderIsNeitherUnshippedNorConsumable() throws Exception {
        // Queried with 1 instead of 0, the order is never listed as unshipped and cannot be
        // consumed.
        ActivityCallbacks.getInstance().queryOrder("order-7", 1);
        assertEquals(0, unshipped().length());
        assertEquals("", ActivityCallbacks.getInstance().consumeOrderLocked("order-7"));
    }

    @Test
    public void payFailDialogOffersTheOtherWaysToPay() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayBridge.setPayResultCallback(results::add);
        AdPopupView failed = new AdPopupView();
        failed.setOrderId("order-9");
        failed.setId(5);
        ActivityCallbacks.getInstance().showPayFailDialog(screen, failed);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), buttons);
        // The dialog is expected to show three visible buttons.
        assertEquals(3, buttons.size());

        // The second button dismisses the dialog and, once the main looper runs posted work, sends
        // one result with state 1 to the callback.
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getState());

        // Reopened for the first button, which leaves the stored order-9 with state 2.
        ActivityCallbacks.getInstance().showPayFailDialog(screen, failed);
        Dialog again = ShadowDialog.getLatestDialog();
        List<Button> again2 = new ArrayList<>();
        collect(again.getWindow().getDecorView(), again2);
        again2.get(0).performClick();
        assertEquals(2, OrderDatabase.getInstance().findOrder("order-9").getState());
    }

    /**
     * The list JSON has one top-level key holding the order array; only the first key found is
     * read, so its name does not matter.
     */
    private static JSONArray unshipped() throws Exception {
        JSONObject out = new JSONObject(ActivityCallbacks.getInstance().getUnshippedOrderList());
        return out.getJSONArray(out.keys().next());
    }

    /**
     * Depth-first walk that gathers visible buttons in view-tree order, so indexes 0 to 2 follow
     * the dialog's layout.
     */
    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            buttons.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
