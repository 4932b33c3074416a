/*
 * Runs the login flow under Robolectric against a local HttpServer on /verifyid, whose reply body
 * and status each test sets and whose handler parses the posted JSON into asked. setUp clears
 * MiAntiSDK's static userInfo by reflection and points MessageRequestNewVerifyId.serverUrl at the
 * server; tearDown stops the server and clears userInfo again, since a static field outlives a
 * test. loginAndVerify calls miLogin, launches the MiVerifyActivity it starts and waits until that
 * page finishes. Tests then check the request fields, the stored UserInfo, the started package and
 * the recorded events.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MiVerifyActivityTest {
    private HttpServer server;
    /**
     * volatile because these are set on the test thread and read on the server's handler thread,
     * or the other way round for asked.
     */
    private volatile String answer;
    private volatile int status = 200;
    private volatile JSONObject asked;

    @Before
    public void setUp() throws Exception {
        Field user = MiAntiSDK.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verifyid", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // transferTo copies the request body until end of stream.
                in.transferTo(body);
            }
            try {
                // A body that isn't JSON leaves asked null instead of failing the exchange.
                asked = new JSONObject(body.toString("UTF-8"));
            } catch (Exception e) {
                asked = null;
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // status defaults to 200 and a test can switch it to an error code before the next
            // login.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        MessageRequestNewVerifyId.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/verifyid";
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        Field user = MiAntiSDK.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, null);
    }

    /** Signs in through the game SDK entry and runs the verify page it opens until it closes. */
    private MiAccountInfo loginAndVerify() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final MiAccountInfo[] signedIn = new MiAccountInfo[1];
        // The callback asserts a success code and keeps the account so the test can compare it
        // with the request fields.
        MiCommplatform.getInstance().miLogin(game, (code, account) -> {
            assertEquals(0, code);
            signedIn[0] = account;
        });
        // Idling lets the login run its posted work, after which the game activity has started the
        // verify page.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MiVerifyActivity> verify = Robolectric.buildActivity(MiVerifyActivity.class, next).setup();
        // Waits up to 200 × 25 ms, about 5 seconds, for the request thread; each pass idles the
        // main looper so the reply is delivered.
        for (int i = 0; i < 200 && !verify.get().isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(verify.get().isFinishing());
        return signedIn[0];
    }

    @Test
    public void loginChecksTheRealNameStatusAndStartsTheAntiAddictionService() throws Exception {
        answer = "{\"code\":200,\"verified\":true,\"verifyInfo\":\"adult\"}";

        MiAccountInfo account = loginAndVerify();

        // The uid goes out as a JSON number and the session id as a string.
        assertEquals(Long.parseLong(account.getUid()), asked.getLong("uid"));
        assertEquals(account.getSessionId(), asked.getString("session"));
        UserInfo user = MiAntiSDK.getUserInfo();
        assertNotNull(user);
        assertEquals(account.getUid(), user.getUid());
        assertTrue(user.isVerified());
        assertEquals("adult", user.getVerifyInfo());
        assertEquals("com.hostapp", MiAntiSDK.getStartedPackage());
        boolean counted = false;
        // Scans every recorded event for num 2027.
        for (Map<String, Object> event : DataCollectFactory.getInstance().getEvents()) {
            counted |= Integer.valueOf(2027).equals(event.get("num"));
        }
        assertTrue(counted);
    }

    @Test
    public void code407MeansNotVerifiedAndOtherAnswersChangeNothing() throws Exception {
        // Code 407 still stores a UserInfo, only marked as not verified.
        answer = "{\"code\":407}";
        loginAndVerify();
        assertFalse(MiAntiSDK.getUserInfo().isVerified());

        // userInfo is cleared by hand here because the next login in the same test should start
        // with none.
        Field user = MiAntiSDK.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, null);
        // Code 500, a non-JSON body and a 503 status all leave userInfo null, yet the verify page
        // still finishes each time, as loginAndVerify asserts.
        answer = "{\"code\":500}";
        loginAndVerify();
        assertNull(MiAntiSDK.getUserInfo());

        answer = "not json";
        loginAndVerify();
        status = 503;
        loginAndVerify();
        assertNull(MiAntiSDK.getUserInfo());
    }
}
