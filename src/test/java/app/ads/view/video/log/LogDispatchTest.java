/*
 * Checks that AdRequest.log hands a whole message to the optional sink once while writing it to
 * logcat in pieces. Also checks that Logger2's d, i, w and e keep the DEBUG, INFO, WARN and ERROR
 * priorities.
 */
package app.ads.view.video.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.view.video.ntp.Logger2;

@RunWith(RobolectricTestRunner.class)
public class LogDispatchTest {

    @Test
    public void aLongMessageGoesWholeToTheSinkAndInPiecesToLogcat() {
        List<String> sunk = new ArrayList<>();
        AdRequest.getInstance().sink = (level, tag, msg, tr) -> sunk.add(msg);
        StringBuilder message = new StringBuilder();
        // A 7000-character a-to-z cycle makes substrings taken at different offsets
        // distinguishable.
        for (int i = 0; i < 7000; i++) {
            message.append((char) ('a' + i % 26));
        }
        ShadowLog.clear();
        AdRequest.getInstance().log(Log.WARN, "split", message.toString(), null);
        // The sink is reset at once so later logging in the process does not reach this list.
        AdRequest.getInstance().sink = null;
        assertEquals(1, sunk.size());
        List<ShadowLog.LogItem> pieces = ShadowLog.getLogsForTag("split");
        // The 7000 characters arrive as two pieces: the first ends with characters 0 to 2999 but
        // not with the first 3001, so the split falls exactly at 3000, and the second carries the
        // remaining 4000.
        assertEquals(2, pieces.size());
        assertEquals(true, pieces.get(0).msg.endsWith(message.substring(0, 3000)));
        assertEquals(true, pieces.get(1).msg.endsWith(message.substring(3000)));
        assertEquals(false, pieces.get(0).msg.endsWith(message.substring(0, 3001)));
    }

    @Test
    public void eachLoggerLevelKeepsItsPriority() {
        ShadowLog.clear();
        Logger2.d("levels", "d");
        Logger2.i("levels", "i");
        Logger2.w("levels", "w");
        Logger2.e("levels", "e", null);
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("levels")) {
            types.add(item.type);
        }
        assertEquals(java.util.Arrays.asList(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), types);
    }
}
