/*
 * Tests how the ad plugin handles server JSON through AdPluginUtil, AdUtils and AdJsonParser.
 * parseAdList returns a placement's ad array with a pair of codes, and filterAds keeps ads and
 * reports the ones it records. getExpireTime picks an ad's lifetime from the ad, its placement or
 * app config, or a fallback. Loopback is loaded before each test with placement and app configs;
 * it also collects reported events, which the tests read back by event name.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.FilteredAdCollector;
import com.qq.e.comm.plugin.ad.ReportListener;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.ProductInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.stat.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jobs 3, 4 and 9: the ad response is parsed and filtered, ads expire, ad JSON becomes models. Every
 * JSON key of the code is hidden (""), so the inputs put their values under "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdResponseTest {

    @Before
    public void setUp() throws Exception {
        // Config used by the expiry test: p1 carries 30, p2 carries 20001, which matches the key
        // under "app", and that key maps to 45; the expiry checks use 30 and 45 as minutes.
        Loopback.init(new JSONObject()
                .put("p1", new JSONObject().put("", 30))
                .put("p2", new JSONObject().put("", 20001))
                .put("app", new JSONObject().put("20001", 45)));
    }

    @Test
    public void parsesTheAdsOfAPlacement() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("x", 1));
        JSONObject response = new JSONObject().put("", new JSONObject().put("p1", new JSONObject().put("", ads)));

        // A response holding one ad for p1 yields that one-ad array and the code 2000 in both
        // halves of the inner pair.
        Pair<JSONArray, Pair<Integer, Integer>> result = AdPluginUtil.parseAdList(response, "p1", new AdReportContext(), true);

        assertEquals(1, result.first.length());
        assertEquals(Integer.valueOf(2000), result.second.first);
        assertEquals(Integer.valueOf(2000), result.second.second);
    }

    @Test
    public void responseErrorsGiveTheirCodesAndAreReported() throws Exception {
        AdReportContext context = new AdReportContext().setPosId("p1");
        // Each malformed response gives its own code: a bare number (7) gives 2001, an empty
        // object 2002, no p1 entry 2003, and an empty ad list 2005.
        assertEquals(Integer.valueOf(2001), AdPluginUtil.parseAdList(new JSONObject().put("", 7), "p1", context, true).second.second);
        assertEquals(Integer.valueOf(2002), AdPluginUtil.parseAdList(new JSONObject(), "p1", context, true).second.second);
        JSONObject noPlacement = new JSONObject().put("", new JSONObject());
        assertEquals(Integer.valueOf(2003), AdPluginUtil.parseAdList(noPlacement, "p1", context, false).second.second);
        JSONObject noAds = new JSONObject().put("", new JSONObject().put("p1", new JSONObject().put("", new JSONArray())));
        assertEquals(Integer.valueOf(2005), AdPluginUtil.parseAdList(noAds, "p1", context, false).second.second);

        // All four calls reported an ad error, including the two whose last argument is false; the
        // first carries the 7 from the response and the last carries 5025.
        List<JSONObject> errors = Loopback.events(ErrorReporter.EVENT_AD_ERROR);
        assertEquals(4, errors.size());
        assertEquals(7, errors.get(0).getInt("value"));
        assertEquals(5025, errors.get(3).getInt("value"));
    }

    @Test
    public void filterKeepsAdsAndRecordsSplashExtras() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 25)).put(new JSONObject().put("x", 1));
        boolean[] filtered = new boolean[2];

        // filtered holds one flag per ad and stays false for both here.
        List<JSONObject> kept = AdPluginUtil.filterAds(ads, new ReportListener("p1", AdPlacement.SPLASH), "t", filtered);

        // the install flag shares the type's hidden key, so no ad is dropped for its install state
        assertEquals(2, kept.size());
        assertFalse(filtered[0] || filtered[1]);
        // only the first splash ad is shown; the second, without an id, is recorded
        JSONObject report = Loopback.events(FilteredAdCollector.EVENT_FILTERED).get(0);
        // The filtered-ad report counts one ad and gives it reason 3.
        assertEquals(1, report.getInt("value"));
        assertEquals(3, report.getJSONObject("params").getJSONArray("ads").getJSONObject(0).getInt("reason"));
        // Filtering the same ads again for p1 keeps none.
        assertTrue(AdPluginUtil.filterAds(ads, new ReportListener("p1", AdPlacement.SPLASH), "t", new boolean[1]).isEmpty());
    }

    @Test
    public void adsExpireAfterTheirLifetime() throws Exception {
        long now = SystemClock.elapsedRealtime();
        AdInfo own = new AdInfo("p1", AdPlacement.SPLASH, new JSONObject().put("timestamp", now).put("expireMinutes", 5));
        AdInfo configured = new AdInfo("p1", AdPlacement.REWARDVIDEOAD, new JSONObject().put("timestamp", now));
        AdInfo server = new AdInfo("p2", AdPlacement.NATIVEEXPRESSAD,
                new JSONObject().put("timestamp", now).put("configKey", "app"));
        AdInfo fallback = new AdInfo("p3", AdPlacement.Banner2, new JSONObject().put("timestamp", now));

        // Worked numbers: the ad's own expireMinutes of 5 gives now + 300000 ms; p1's config gives
        // 30 minutes; configKey "app" gives 45; p3, with no config, falls back to 1560 minutes (26
        // hours).
        assertEquals(now + 5 * 60000L, AdPluginUtil.getExpireTime(own));
        assertEquals(now + 30 * 60000L, AdPluginUtil.getExpireTime(configured));
        assertEquals(now + 45 * 60000L, AdPluginUtil.getExpireTime(server));
        assertEquals(now + 1560 * 60000L, AdPluginUtil.getExpireTime(fallback));
        // isExpired compares a time with elapsedRealtime: a past time is expired, a minute ahead
        // is not, and 0 counts as not expired.
        assertTrue(AdPluginUtil.isExpired(now - 1));
        assertFalse(AdPluginUtil.isExpired(now + 60000));
        assertFalse(AdPluginUtil.isExpired(0));
    }

    @Test
    public void adJsonBecomesModels() throws Exception {
        // One value fills both id and name; an object without it gives null.
        ProductInfo product = AdUtils.parseProductInfo(new JSONObject().put("", "P1"));
        assertEquals("P1", product.id);
        assertEquals("P1", product.name);
        assertNull(AdUtils.parseProductInfo(new JSONObject()));

        JSONObject app = new JSONObject().put("", "Game");
        JSONObject ad = new JSONObject().put("", new JSONObject().put("", app));
        assertEquals("Game", AdJsonParser.parseAdData(ad).appInfo.appName);
        // A value of 38 marks a download ad and 1 does not.
        assertTrue(AdJsonParser.isDownloadAd(new JSONObject().put("", 38)));
        assertFalse(AdJsonParser.isDownloadAd(new JSONObject().put("", 1)));
    }

    /**
     * parseBackgroundColor given null throws a RuntimeException instead of returning a colour.
     */
    @Test(expected = RuntimeException.class)
    public void backgroundColourStopsAtItsHiddenDefault() {
        AdUtils.parseBackgroundColor(null);
    }
}
