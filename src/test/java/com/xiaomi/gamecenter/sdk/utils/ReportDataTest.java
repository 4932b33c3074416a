/*
 * Checks that the reporting helpers send view, click, back and anti events, and that these events
 * carry the header set up at start. setUp starts the reporting and empties DataSDK.EVENTS, so each
 * test sees only its own events. events() polls that shared list, keeping only pages whose names
 * start with "t_", because events may be appended after the calls that create them return.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Before
    public void setUp() {
        // the game SDK's start (App.onCreate) initialised the reporting
        RuntimeEnvironment.getApplication();
        ReportData.startEvent();
        // Clearing under the same monitor that events() reads under keeps the clear and a read
        // from interleaving.
        synchronized (DataSDK.EVENTS) {
            DataSDK.EVENTS.clear();
        }
    }

    /** The events of this test's pages (named t_...), once count of them were sent. */
    private static List<EventBean> events(int count) throws InterruptedException {
        // 250 tries with 20 ms sleeps give about five seconds before the AssertionError lists what
        // did arrive.
        for (int i = 0; i < 250; i++) {
            List<EventBean> mine = new ArrayList<>();
            synchronized (DataSDK.EVENTS) {
                for (EventBean event : DataSDK.EVENTS) {
                    // Events from pages outside this test are skipped, so stray reports cannot
                    // shift the indexes asserted below.
                    if (event.page.name.startsWith("t_")) {
                        mine.add(event);
                    }
                }
            }
            // The check is ">=" so extra events do not stall the wait; the returned list keeps the
            // order of DataSDK.EVENTS.
            if (mine.size() >= count) {
                return mine;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("events not sent: " + DataSDK.EVENTS);
    }

    @Test
    public void eventsCarryTheStartsHeaderAndFollowThePages() throws Exception {
        ReportData.setFuid(42L);
        ReportData.createViewData("t_pay_list");
        ReportData.createClickData("t_pay_list", "0");
        ReportData.createViewData("t_verify_id");
        ReportData.createBackData("t_verify_id");
        ReportData.createAntiData("t_anti", "7", 3L);

        List<EventBean> sent = events(5);
        assertEquals("com.hostapp", DataSDK.getHeader().devAppId);
        assertEquals("42", DataSDK.getHeader().fuid);
        assertEquals(2, DataSDK.getHeader().sdkType);

        assertEquals("view", sent.get(0).type);
        assertEquals("click", sent.get(1).type);
        // The click's previous-page code is the "0" passed to createClickData.
        assertEquals("0", sent.get(1).prePage.code);
        // The third event, the view of t_verify_id, names t_pay_list as its previous page.
        assertEquals("t_pay_list", sent.get(2).prePage.name);
        assertEquals("back", sent.get(3).type);
        assertEquals("anti", sent.get(4).type);
        // After the back from t_verify_id, the anti event's previous page is t_pay_list again, and
        // its index is the 3L passed to createAntiData.
        assertEquals("t_pay_list", sent.get(4).prePage.name);
        assertEquals(3L, sent.get(4).index);
    }
}
