/*
 * Drives RegisterActivity under Robolectric against a local JDK HttpServer that records each
 * request body and replies with whatever JSON the current test has put in answer. setUp starts the
 * server on a free port, points TaskExecutor.serverUrl at it and only then builds the activity, so
 * submitting the form posts to this server. Each test fills the form, clicks the submit button
 * and, because the request runs off the main thread, uses settle to pump the main looper until a
 * toast appears or the activity finishes. The tests then check toasts, finishing state, the
 * recorded bodies and the stored preference.
 */
package com.welmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.idcard.validation.core.TaskExecutor;
import privacykit.core.agreement.ui.config.AgreementSettings;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private HttpServer server;
    /**
     * Written from the server's handler thread inside synchronized (bodies); tests read it only
     * after settle has seen the reply handled.
     */
    private final List<String> bodies = new ArrayList<String>();
    /**
     * Must be set before the form is submitted, because the handler calls answer.getBytes for
     * every request.
     */
    private String answer;
    private RegisterActivity form;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the OS pick a free port, so parallel runs don't collide; the real port is
        // read back from getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] chunk = new byte[1024];
            int n;
            // Reads until read returns -1 at end of stream, collecting the whole body whatever its
            // size.
            while ((n = in.read(chunk)) > 0) {
                body.write(chunk, 0, n);
            }
            synchronized (bodies) {
                bodies.add(body.toString("UTF-8"));
            }
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact reply size, so the client gets a fixed-length body
            // rather than a chunked one.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The path still reaches the "/" context, since the server matches contexts by path
        // prefix.
        TaskExecutor.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/account/register";
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Nickname, referral and the ticked agreement box are always the same, so only email and the
     * two passwords vary between tests.
     */
    private void fill(String email, String password, String confirm) {
        ((EditText) form.findViewById(R.id.email_input)).setText(email);
        ((EditText) form.findViewById(R.id.password_input)).setText(password);
        ((EditText) form.findViewById(R.id.confirm_password_input)).setText(confirm);
        ((EditText) form.findViewById(R.id.nickname_input)).setText("neo");
        ((EditText) form.findViewById(R.id.referral_input)).setText("11010519491231002X");
        form.agreeCheckBox.setChecked(true);
    }

    /** Runs the main looper until the server's answer has been handled and its delays have passed. */
    private void settle(boolean untilFinished) throws Exception {
        // Caps the wait at 10 seconds; if the condition never holds the method returns quietly and
        // the assertions after it fail instead.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock by 500 ms runs delayed messages such as a delayed finish,
            // while the sleep below gives the request thread real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // true waits for the success path to finish the activity; false waits for any toast,
            // which is how a refusal shows up.
            if (untilFinished ? form.isFinishing() : ShadowToast.getLatestToast() != null) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void aFilledFormRegistersThroughTheServer() throws Exception {
        answer = "{\"code\":0,\"message\":\"ok\"}";
        fill("neo@example.test", "pw1", "pw1");
        // Clicking cancelButton submits the form; the progress dialog shows synchronously, before
        // the server has answered.
        form.cancelButton.performClick();
        assertTrue(form.progressDialog.isShowing());
        settle(true);
        assertTrue(form.isFinishing());
        // Exactly one request is expected, so the submit sends no retry or second call.
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0), bodies.get(0).contains("\"email\":\"neo@example.test\"") && bodies.get(0).contains("\"nickname\":\"neo\""));
        // On success the email is kept under last_account in the "account" preferences.
        assertEquals("neo@example.test", RuntimeEnvironment.getApplication()
                .getSharedPreferences("account", Context.MODE_PRIVATE).getString("last_account", null));
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        answer = "{\"code\":3,\"message\":\"email taken\"}";
        fill("neo@example.test", "pw1", "pw1");
        form.cancelButton.performClick();
        settle(false);
        assertEquals("email taken", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void acceptingTheAgreementInTheDialogRegistersAndStaysForTheResult() throws Exception {
        answer = "{\"code\":3,\"message\":\"email taken\"}";
        fill("neo@example.test", "pw1", "pw1");
        // With the box unticked the click shows an agreement dialog instead of posting; its
        // positive button accepts and submits, which the refusal toast from the server then
        // proves.
        form.agreeCheckBox.setChecked(false);
        form.cancelButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(false);
        assertEquals("email taken", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aMissingFieldOrAMismatchStopsBeforeTheServer() throws Exception {
        // Both submits are stopped locally: the empty email first, then the differing passwords,
        // so progressDialog is never created.
        fill("", "pw1", "pw1");
        form.cancelButton.performClick();
        fill("neo@example.test", "pw1", "pw2");
        form.cancelButton.performClick();
        assertNull(form.progressDialog);
        // Three seconds of looper time let both toasts post; the latest must be the
        // password-mismatch text, and the server saw nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() {
        // The URL is stored after the activity was built, so the link has to read agreement_url_0
        // when clicked, not when the text was laid out.
        RuntimeEnvironment.getApplication().getSharedPreferences(AgreementSettings.PREFS, Context.MODE_PRIVATE)
                .edit().putString("agreement_url_0", "https://example.test/agreement").commit();
        Spanned text = (Spanned) form.agreementText.getText();
        // Takes the clickable span covering characters 6 to 10 of the agreement text; the test
        // expects at least one there.
        ClickableSpan[] links = text.getSpans(6, 10, ClickableSpan.class);
        links[0].onClick(form.agreementText);
        // The click should start an activity whose data string is exactly the stored URL.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals("https://example.test/agreement", opened.getDataString());
    }
}
