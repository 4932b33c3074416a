/*
 * Covers the vendor store link, TokenBucket throttling, the sampling switch, StringUtils joining,
 * UrlParamUtil id sets and JsonWrapper. Most tests call Loopback.init with the configuration they
 * need first. The bucket test moves Robolectric's ShadowSystemClock forward instead of sleeping,
 * so refilling is seen without real waiting.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Jobs 18 and 19: the vendor store link, rate limit, sampling and string helpers. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    @Test
    public void vendorLinkStopsAtHiddenSeparators() throws Exception {
        Loopback.init(new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "robolectric")).toString()));
        // Clears the static config first, so the null after the call shows launchVendorUri set
        // nothing.
        VendorLauncher.config = null;
        assertNull(VendorLauncher.launchVendorUri(RuntimeEnvironment.getApplication(), "id", 4));
        assertNull(VendorLauncher.config);
    }

    @Test
    public void tokenBucketThrottlesAndRefills() {
        TokenBucket bucket = new TokenBucket(2);
        // From a fresh two-token bucket the first three calls return false and the fourth true;
        // each 30-second step below then changes that pattern again.
        assertFalse(bucket.tryConsume());
        assertFalse(bucket.tryConsume());
        assertFalse(bucket.tryConsume());
        assertTrue(bucket.tryConsume());
        // Moves the clock that Robolectric reports, so the 30 seconds pass at once.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(bucket.tryConsume());
        assertTrue(bucket.tryConsume());
        // calls 20 s apart, under one token's 30 s: the second still gets the token
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(bucket.tryConsume());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(bucket.tryConsume());
    }

    @Test
    public void samplingFollowsTheConfiguredRate() throws Exception {
        // Read after each applySampling call, so contains shows whether that call stored or
        // removed the value.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", 0);
        Loopback.init(new JSONObject().put("", 10000));
        SamplingPrefs.getInstance().applySampling("user");
        assertTrue(prefs.contains(""));
        // A rate of 10000 stores the value and makes shouldSample true; a rate of 0 removes it and
        // makes shouldSample false.
        assertTrue(RandomUtil.shouldSample());

        Loopback.init(new JSONObject().put("", 0));
        SamplingPrefs.getInstance().applySampling("user");
        assertFalse(prefs.contains(""));
        assertFalse(RandomUtil.shouldSample());
        // A rate of 0 admits nothing, while (10, 10) counts as within the rate.
        assertFalse(RandomUtil.isWithinRate(0, 10));
        assertTrue(RandomUtil.isWithinRate(10, 10));
    }

    @Test
    public void stringsAreJoinedWithinTheLimit() throws Exception {
        Loopback.init(new JSONObject().put("", 4));
        // With a limit of 4, "ab" plus "cd" fits exactly; "abc" plus "de" would make 5, so the
        // checked join returns "abc" and records one 100162 event.
        assertEquals("abcd", StringUtils.concatWithinLimit("ab", "cd"));
        assertEquals("abc", StringUtils.concatWithinLimitChecked("abc", "de"));
        assertEquals(1, Loopback.events(100162).size());
        assertTrue(StringUtils.isValid("http://x"));
    }

    @Test
    public void urlParametersAndIdSets() throws Exception {
        Loopback.init(new JSONObject().put("", new JSONObject().put("k", "3\r7")));
        // The configured ids "3" and "7" are split on the carriage return, so 7 is in the set and
        // 5 is not.
        assertTrue(UrlParamUtil.isIdInConfigSet("k", 7));
        assertFalse(UrlParamUtil.isIdInConfigSet("k", 5));
        // the parameter names UrlParamUtil adds are hidden: the URL stays as it is
        assertEquals("http://a/b", UrlParamUtil.appendParam("http://a/b", "1"));
        // The null value is dropped and the other put adds nothing, so the JSON text comes out
        // unchanged.
        assertEquals("{\"a\":1}", new JsonWrapper("{\"a\":1}").put("", 2).put("b", (String) null).toString());
    }
}
