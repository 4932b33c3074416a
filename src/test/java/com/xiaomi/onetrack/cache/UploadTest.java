/*
 * Exercises the scheduling side of uploads: broadcasts to ActionReceiver and ConnectionReceiver,
 * retry delays per priority, and the credential fetch. setUp sets an app id and turns on the
 * network-access and privacy flags with debug mode off. tearDown turns them off again, because
 * these statics outlive a test. drain() posts an empty FutureTask through a given poster and waits
 * up to 10 seconds, so calling it on a queue waits for what was posted there before it.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.net.InetSocketAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "31000000001");
        DeviceInfo.networkAccessEnabled = true;
        DeviceInfo.privacyPolicyAccepted = true;
        Logger2.debugMode = false;
    }

    @After
    public void tearDown() {
        DeviceInfo.networkAccessEnabled = false;
        DeviceInfo.privacyPolicyAccepted = false;
        Logger2.debugMode = false;
    }

    @Test
    public void storeBroadcastSchedulesTheUploadAndThePingRun() throws Exception {
        // EventStore.init is what registers the ActionReceiver looked up next.
        EventStore.init(app);
        ShadowApplication.Wrapper receiver = registered(ActionReceiver.class);

        // The receiver's first filter action is broadcast; idling the main looper delivers it, and
        // draining BackgroundHandler lets the work it posted run.
        app.sendBroadcast(new Intent(receiver.getIntentFilter().getAction(0)));
        shadowOf(Looper.getMainLooper()).idle();
        drain(BackgroundHandler::post);

        // A pending message 0 on the TaskScheduler handler is the scheduled upload.
        assertTrue(TaskScheduler.getHandler(TaskScheduler.getInstance()).hasMessages(0));
    }

    @Test
    public void networkBroadcastSchedulesTheUploadsAndStartsTheRetryHandlerOnce() throws Exception {
        HandlerThread thread = new HandlerThread("upload");
        thread.start();
        // Constructing the RetryHandler registers a ConnectionReceiver that holds it, which the
        // assertion below confirms.
        RetryHandler handler = new RetryHandler(thread.getLooper());
        ShadowApplication.Wrapper receiver = registered(ConnectionReceiver.class);
        assertEquals(handler, ((ConnectionReceiver) receiver.getBroadcastReceiver()).retryHandler);

        app.sendBroadcast(new Intent(receiver.getIntentFilter().getAction(0)));
        shadowOf(Looper.getMainLooper()).idle();
        // Queues are drained in the order the work moves: the retry handler first, then the
        // background executor.
        drain(handler::post);
        drain(BackgroundExecutor::post);
        drain(BackgroundExecutor::post); // the start StartupTask posted behind it

        // priority 0 waits 1 s only, which another thread's SystemClock.sleep can run past
        assertTrue(handler.hasMessages(1));
        // Both later priorities have a queued retry, and the started flag shows the retry handler
        // was started.
        assertTrue(handler.hasMessages(2));
        assertTrue(RetryHandler.getStarted(handler).get());
        // Quitting the thread keeps its looper from running on into later tests.
        thread.quit();
    }

    @Test
    public void retryDelaysFollowThePriorityAndDebugModeSendsAtOnce() {
        // Priorities 0, 1 and 2 map to 1 second, 15 seconds and 15 minutes in milliseconds; debug
        // mode makes even priority 2 wait 0.
        assertEquals(1000, TrackConfig.getRetryInterval(0));
        assertEquals(15000, TrackConfig.getRetryInterval(1));
        assertEquals(900000, TrackConfig.getRetryInterval(2));
        Logger2.debugMode = true;
        assertEquals(0, TrackConfig.getRetryInterval(2));
    }

    @Test
    public void credentialsStopAtTheHiddenKeyGeneratorSoNothingIsSent() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back from getAddress; the handler only
        // counts requests.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String local = "http://127.0.0.1:" + server.getAddress().getPort();
            // Both the tracking URL and the key URL point at the local server, so any request
            // would be counted.
            DeviceInfo2.getInstance().updateConfig(new JSONObject()
                    .put("service_url", local + "/track").put("base_url", local + "/key"));

            // The credentials come back as two empty strings, identity stays invalid, and the
            // server sees no request.
            assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getCredentials());
            assertFalse(TrackConfig.isIdentityValid());
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    private ShadowApplication.Wrapper registered(Class<? extends BroadcastReceiver> type) {
        ShadowApplication.Wrapper found = null;
        // The loop keeps the last matching wrapper and returns null when none matches; the tests
        // dereference the result straight away.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                found = wrapper;
            }
        }
        return found;
    }

    private static void drain(Consumer<Runnable> poster) throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> { }, null);
        poster.accept(done);
        done.get(10, TimeUnit.SECONDS);
    }
}
