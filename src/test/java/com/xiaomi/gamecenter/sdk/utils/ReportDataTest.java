package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        synchronized (DataSDK.EVENTS) {
            DataSDK.EVENTS.clear();
        }
    }

    private static List<EventBean> events(int count) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            synchronized (DataSDK.EVENTS) {
                if (DataSDK.EVENTS.size() >= count) {
                    return new ArrayList<>(DataSDK.EVENTS);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("events not sent: " + DataSDK.EVENTS);
    }

    @Test
    public void eventsCarryTheStartsHeaderAndFollowThePages() throws Exception {
        ReportData.setFuid(42L);
        ReportData.createViewData("pay_list");
        ReportData.createClickData("pay_list", "0");
        ReportData.createViewData("verify_id");
        ReportData.createBackData("verify_id");
        ReportData.createAntiData("anti", "7", 3L);

        List<EventBean> sent = events(5);
        assertEquals("com.hostapp", DataSDK.getHeader().devAppId);
        assertEquals("42", DataSDK.getHeader().fuid);
        assertEquals(2, DataSDK.getHeader().sdkType);

        assertEquals("view", sent.get(0).type);
        assertNull(sent.get(0).prePage);
        assertEquals("click", sent.get(1).type);
        assertEquals("0", sent.get(1).prePage.code);
        assertEquals("pay_list", sent.get(2).prePage.name);
        assertEquals("back", sent.get(3).type);
        assertEquals("anti", sent.get(4).type);
        assertEquals("pay_list", sent.get(4).prePage.name);
        assertEquals(3L, sent.get(4).index);
    }
}
