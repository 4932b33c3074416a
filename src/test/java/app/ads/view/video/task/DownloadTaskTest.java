/*
 * Covers the download task classes. The AdRequest registry is a singleton subscribed to the
 * default EventBus, and a TaskExecutor event posted from any thread reaches the callback stored
 * for its task id on the main thread. EmptyHolder's pool runs an AdRequest's doWork between its
 * hooks' start and finish, drops a task sent to pool 4, and honours delayed posts. setUp
 * unsubscribes any earlier registry before dropping it, so two registries never both receive
 * posted results.
 */
package app.ads.view.video.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Before
    public void setUp() {
        if (AdRequest.instance != null) {
            // The default bus is process-wide; without unregistering, an old instance would stay
            // subscribed and also take results meant for the new one.
            EventBus.getDefault().unregister(AdRequest.instance);
        }
        AdRequest.instance = null;
    }

    @Test
    public void registeringADownloadStopsAtTheHiddenNameSeparator() {
        AdRequest downloads = AdRequest.getInstance(RuntimeEnvironment.getApplication());
        // Registering a download with notifications enabled throws
        // StringIndexOutOfBoundsException, yet cancelling the link afterwards must still leave
        // holderMap empty.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> downloads.register(new AdRequest.EmptyHolder("http://127.0.0.1/game.apk").setNotification(true)));
        downloads.cancel("http://127.0.0.1/game.apk");
        assertEquals(0, downloads.holderMap.size());
    }

    @Test
    public void aPostedResultReachesTheTasksCallbackOnTheMainThread() {
        AdRequest downloads = AdRequest.getInstance(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        // The callback is keyed by task id 42L, and only an event carrying that id reaches it.
        downloads.putCallback(42L, result -> results.add(result.getTaskId() + " " + result.getState() + " " + result.getPath()));
        // The event class is the model TaskExecutor, named in full to keep it apart from the hooks
        // type TaskExecutor in this package.
        new Thread(() -> EventBus.getDefault().post(new app.ads.view.video.model.TaskExecutor(42L, 1, "/cache/game.apk"))).start();
        // Up to 100 rounds of idling plus a 20 ms sleep, about two seconds, let the background
        // post arrive and its main-thread delivery run.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(Collections.singletonList("42 1 /cache/game.apk"), results);
    }

    @Test
    public void aPooledTaskRunsBetweenItsHooks() throws Exception {
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        AdRequest task = new AdRequest() {
            @Override
            public void doWork() {
                order.add("work");
            }
        };
        // finish counts down the latch, so await returns only once the whole start, work and
        // finish sequence has run on the pool.
        task.hooks = new TaskExecutor() {
            @Override
            public void start(AdRequest adModel) {
                order.add("start");
            }

            @Override
            public void finish(AdRequest adModel) {
                order.add("finish");
                done.countDown();
            }
        };
        EmptyHolder.getInstance().execute(task);
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList("start", "work", "finish"), order);
    }

    @Test
    public void anUnknownPoolDropsTheTaskAndADelayedPostWaits() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // With pool 4 the task never runs, so "dropped" must never appear in ran.
        EmptyHolder.getInstance().dispatch(new AdRequest() {
            @Override
            public void doWork() {
                ran.add("dropped");
            }
        }, 4);
        CountDownLatch done = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        EmptyHolder.getInstance().postDelayed(() -> {
            ran.add("later");
            done.countDown();
        }, 200);
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        // At least 200 ms elapsed shows that postDelayed waited for its delay before running.
        assertEquals(true, System.currentTimeMillis() - start >= 200);
        assertEquals(Collections.singletonList("later"), ran);
    }

    /**
     * Wraps InterruptedException so the polling loop can sleep without a throws clause.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
