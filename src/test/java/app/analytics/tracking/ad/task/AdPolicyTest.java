/*
 * Robolectric test of AdRequest's ad-loading rounds, checked through the shared AdManager
 * singleton's fetch flag and the request's own secondRound, items and loaded fields.
 */
package app.analytics.tracking.ad.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {

    @Test
    public void emptyFirstPolicyAsksForAFetchAndTheSecondRoundLocksLoading() throws Exception {
        AdRequest policy = new AdRequest();
        // Cleared first so that a true value afterwards can only come from the empty first round.
        AdManager.getInstance().fetch = false;
        policy.loadAds(new JSONArray(), 1);
        assertTrue(AdManager.getInstance().fetch);

        // One ad object whose only field is a type of 1.
        JSONArray ads = new JSONArray().put(new JSONObject().put("type", 1));
        policy.loadAds(ads, 2);
        assertTrue(policy.secondRound);
        assertTrue(policy.items.isEmpty());
        assertFalse(policy.loaded);
    }
}
