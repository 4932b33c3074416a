/*
 * Drives payment through miUniPay under Robolectric. setUp logs in on a plain activity and
 * discards the verify intent it starts; each test sets MiAntiSDK's static userInfo by reflection,
 * calls pay to open the PayListActivity that miUniPay starts, and picks a pay way with choose.
 * Result codes from the pay callback collect in results in order, and counted looks for a
 * statistics event with a given num. tearDown resets HyDJ.paid and userInfo, both static, so one
 * test's state does not reach the next.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {
    private final List<Integer> results = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MiCommplatform.getInstance().miLogin(game, (code, account) -> { });
        idle();
        // Takes the verify intent off the queue so that pay's getNextStartedActivity returns the
        // pay list.
        shadowOf(game).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        HyDJ.paid = false;
        setUser(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setUser(UserInfo user) throws Exception {
        Field field = MiAntiSDK.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        field.set(null, user);
    }

    private static UserInfo user(boolean verified, String notice) {
        UserInfo user = new UserInfo("1", "player1", "s");
        user.setVerified(verified);
        user.setVerifyInfo(notice);
        return user;
    }

    /** Asks the game SDK entry to pay and opens the pay list it starts. */
    private PayListActivity pay() {
        MiBuyInfo buy = new MiBuyInfo();
        buy.setCpOrderId("order-1");
        buy.setProductCode("gems");
        buy.setCount(1);
        // Every code the callback delivers is appended, so assertions on results check both values
        // and order.
        MiCommplatform.getInstance().miUniPay(game, buy, results::add);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), next.getComponent().getClassName());
        PayListActivity list = Robolectric.buildActivity(PayListActivity.class, next).setup().get();
        idle();
        return list;
    }

    private static void choose(PayListActivity list, int way) {
        // Pay way n is child 1 + n of the activity's root layout, so index 0 of the root is never
        // a pay way.
        ViewGroup content = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(1 + way).performClick();
        idle();
    }

    private static boolean counted(int num) {
        for (Map<String, Object> event : DataCollectFactory.getInstance().getEvents()) {
            if (Integer.valueOf(num).equals(event.get("num"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVerifiedPlayersPaymentIsAnsweredUnpaid() throws Exception {
        // A verified player with an empty notice reaches the pay ways; with HyDJ.paid false way 0
        // answers -18004, finishes the list, counts 3084 and removes its CallModel entry.
        setUser(user(true, ""));
        PayListActivity list = pay();
        choose(list, 0);

        assertEquals(List.of(-18004), results);
        assertTrue(list.isFinishing());
        assertTrue(counted(3084));
        assertNull(CallModel.get(PayListActivity.getCallModelKey(list)));

        // Way 1 gives the same code but counts 3081, so each way reports its own event.
        choose(pay(), 1);
        assertEquals(List.of(-18004, -18004), results);
        assertTrue(counted(3081));
    }

    @Test
    public void eachPayWayCountsItsSuccessApart() throws Exception {
        setUser(user(true, null));
        // With paid set, both ways answer 0, and the success events 3083 and 3080 tell the two
        // ways apart.
        HyDJ.paid = true;
        choose(pay(), 0);
        choose(pay(), 1);

        assertEquals(List.of(0, 0), results);
        assertTrue(counted(3083));
        assertTrue(counted(3080));
    }

    @Test
    public void anAccountWithoutRealNameCannotPay() throws Exception {
        // With no user the list answers -18004 and finishes at once; an unverified user gets -1001
        // instead.
        setUser(null);
        PayListActivity list = pay();
        assertEquals(List.of(-18004), results);
        assertTrue(list.isFinishing());

        setUser(user(false, ""));
        list = pay();
        assertEquals(List.of(-18004, -1001), results);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aPayLimitNoticeEndsThePaymentOnConfirm() throws Exception {
        // A non-empty notice makes the first choice show a dialog; a second choice while it shows
        // adds no dialog, so one is shown in all, and 2094 is counted.
        setUser(user(true, "Minors may pay at most 50 a month"));
        PayListActivity list = pay();
        choose(list, 0);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        choose(list, 0);
        assertTrue(ShadowDialog.getShownDialogs().size() == 1);
        assertTrue(counted(2094));

        // The negative button closes the notice without a result and leaves the list open for
        // another choice.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(results.isEmpty());
        assertFalse(list.isFinishing());

        choose(list, 0);
        notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the notice ends the payment with 3106 and finishes the list.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(3106), results);
        assertTrue(list.isFinishing());
    }

    @Test
    public void backCancelsThePayment() throws Exception {
        setUser(user(true, ""));
        PayListActivity list = pay();
        // Back answers the same -18004 as an unpaid choice.
        list.onBackPressed();
        assertEquals(List.of(-18004), results);
    }
}
