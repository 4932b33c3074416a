/*
 * Checks that LogFileStore, after AppContext.init with a null app id, keeps nothing: after a log
 * call, readLogs is empty, isFirstLaunch is false and upload never calls its consumer.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFileTest {

    @Test
    public void theLogFileStopsAtItsHiddenNames() {
        AppContext.init(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        final boolean[] called = {false};

        LogFileStore.log("plugin", "message");
        assertTrue(LogFileStore.readLogs().isEmpty());
        assertFalse(LogFileStore.isFirstLaunch());
        LogFileStore.upload((pluginId, data) -> called[0] = true);

        assertFalse(called[0]);
    }
}
