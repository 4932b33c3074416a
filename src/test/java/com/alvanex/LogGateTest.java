/*
 * Robolectric tests of LogGate, which reads a string from the log_settings preferences on each
 * call to decide whether to add a line to AdTask's records or report it to native code, plus the
 * static callback hooks of three native bridge classes.
 */
package com.alvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belviren.NativeBridge;
import com.talmetec.bridge.AnalyticsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.util.util.app.AdTask;

@RunWith(RobolectricTestRunner.class)
public class LogGateTest {

    @Before
    public void setUp() {
        // records is a list on a shared singleton, so it is emptied before each test.
        AdTask.getInstance().records.clear();
    }

    private static void setting(String value) {
        // the setting's key is hidden: it reads as ""
        RuntimeEnvironment.getApplication().getSharedPreferences("log_settings", Context.MODE_PRIVATE)
                .edit().putString("", value).commit();
    }

    @Test
    public void logLinesAreRecordedUnlessTheSettingTurnsThemOff() {
        setting("on");
        LogGate.logIfAllowed(3, "first");
        // the "off" value is hidden and reads as "", the same as an unset setting
        setting("");
        LogGate.logIfAllowed(3, "second");
        assertEquals("[first]", AdTask.getInstance().records.toString());
    }

    @Test
    public void reportingToTheMissingNativeLibraryIsCaught() {
        setting("on");
        // reportIfAllowed never writes to records: "to native" is sent while the setting is on and
        // the native failure is caught, and "held back" is skipped.
        LogGate.reportIfAllowed(3, "to native");
        setting("!");
        LogGate.reportIfAllowed(3, "held back");
        assertTrue(AdTask.getInstance().records.isEmpty());
    }

    @Test
    public void nativeHooksReachTheirListeners() {
        final List<String> seen = new ArrayList<String>();
        // With no callback set, notifying does nothing and does not throw.
        NativeBridge.notifyCallback("no listener", 1, 2);
        NativeBridge.setCallback(new NativeBridge.NativeCallback() {
            @Override
            public void onEvent(String tag, int code, int value) {
                seen.add(tag + code + value);
            }
        });
        // Each listener joins its arguments in order, so "a", 1, 2 becomes "a12".
        NativeBridge.notifyCallback("a", 1, 2);
        com.brareto.NativeBridge.setListener(new com.brareto.NativeBridge.LogListener() {
            @Override
            public void onLog(int level, String tag, String message) {
                seen.add(level + tag + message);
            }
        });
        com.brareto.NativeBridge.reportLog(4, "b", "c");
        AnalyticsBridge.setCallback(new AnalyticsBridge.LogCallback() {
            @Override
            public void onLog(int level, String tag, String message) {
                seen.add(level + tag + message);
            }
        });
        AnalyticsBridge.dispatchLog(5, "d", "e");
        // Only the three notifications made after their listeners were set appear.
        assertEquals("[a12, 4bc, 5de]", seen.toString());
    }
}
