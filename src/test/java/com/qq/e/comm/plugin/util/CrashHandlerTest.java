package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 2: crash capture. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private final List<Throwable> passedOn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        Loopback.init(new JSONObject());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void crashSoonAfterStartIsCountedAndPassedOn() {
        CrashHandler.init();
        CrashHandler.lastCrashTime = System.currentTimeMillis();
        RuntimeException crash = new IllegalStateException("boom");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get(0));
        // the count's preferences and key are hidden (""): read and written under the same name
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("", 0).getInt("", 0));
        // the crash file's folder and name are hidden, so it is the cache folder itself: nothing is saved
        CrashHandler.init();
        assertTrue(Loopback.events(9120017).isEmpty());
    }
}
