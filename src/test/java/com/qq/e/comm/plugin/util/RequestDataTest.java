/*
 * Tests how request flags are built, the encrypted device and request payloads, and bidding
 * notifications. setUp installs a base64 key, a configuration with a channel and per-placement
 * settings for p1 and p2, and privacy consent; tearDown resets both static settings so that other
 * tests start without them. The flag assertions mask single bits, so only the bits being checked
 * can fail a test. Payloads are checked by decoding them back to JSON text.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.HashMap;

import yaq.gdtadv;

/** Jobs 5 and 6: request flags, the encrypted request context, bidding notifications. */
@RunWith(RobolectricTestRunner.class)
public class RequestDataTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(gdtadv.KEY_PROPERTY, Base64.getEncoder().encodeToString("0123456789abcdef".getBytes()));
        Loopback.init(new JSONObject().put("channel", "").put("", 1)
                .put("p1", new JSONObject().put("", 1))
                .put("p2", new JSONObject().put("", 0).put("interstitial3Support", 0)));
        GlobalSetting.setAgreePrivacyStrategy(true);
    }

    @After
    public void tearDown() {
        System.clearProperty(gdtadv.KEY_PROPERTY);
        GlobalSetting.setAgreePrivacyStrategy(false);
    }

    @Test
    public void flagsFollowThePlacementConfiguration() {
        // p1 has setting 1 and p2 has setting 0, and that difference switches bits 128 and 4096 on
        // or off.
        int p1 = AdFlagUtil.buildFlags("p1");
        int p2 = AdFlagUtil.buildFlags("p2");
        assertEquals(128, p1 & 128);
        assertEquals(0, p2 & 128);
        assertEquals(4096, p1 & 4096);
        assertEquals(0, p2 & 4096);
        // the channel and the test user compare with hidden values; consent lets device info in
        assertEquals(1 | 64 | 2048 | 32768, p1 & (1 | 64 | 2048 | 32768));

        // A splash request with the flag set to true adds bits 2 and 2048, and a reward-video
        // request without it still carries bit 64.
        int request = AdFlagUtil.buildAdFlags(new AdRequest("p1", AdPlacement.SPLASH.getCode(), true));
        assertEquals(2 | 2048, request & (2 | 2048));
        assertEquals(64, AdFlagUtil.buildAdFlags(new AdRequest("p1", AdPlacement.REWARDVIDEOAD.getCode(), false)) & 64);
    }

    @Test
    public void deviceReportIsEncryptedJson() throws Exception {
        String report = ReportDataBuilder.buildDeviceReport("p1");

        // every key is hidden (""), so the last value written stands: the placement support table
        JSONObject table = new JSONObject(ReportDataBuilder.decodeBase64(report)).getJSONObject("");
        assertEquals(2, table.getInt(String.valueOf(AdPlacement.SPLASH.value)));
        assertEquals(2, table.getInt(String.valueOf(AdPlacement.UNIFIED_INTERSTITIAL.value)));
        // the cached-type check refuses its hidden (empty) key, so these two stay out
        assertFalse(table.has(String.valueOf(AdPlacement.REWARDVIDEOAD.value)));
        assertFalse(table.has(String.valueOf(AdPlacement.UNIFIED_INTERSTITIAL_FULLSCREEN.value)));

        // Even an empty parameter map gives a payload, and building it records one 1408000 event.
        String context = ReportDataBuilder.buildAdRequestJson(new HashMap<String, Object>());
        assertTrue(new JSONObject(ReportDataBuilder.decodeBase64(context)).has(""));
        assertEquals(1, Loopback.events(1408000).size());
    }

    @Test
    public void withoutKeyTheReportIsEmpty() {
        System.clearProperty(gdtadv.KEY_PROPERTY);
        // With no key the builder returns an empty string instead of throwing.
        assertEquals("", ReportDataBuilder.buildDeviceReport("p1"));
    }

    @Test
    public void biddingKeepsEncryptedPriceAndReportsOncePerBidding() throws Exception {
        // The price is stored under its URL, and removeMapping returns it as base64 text, which
        // decodes to "300".
        BiddingReporter.storeEncodedPrice("http://win", 300);
        assertEquals("300", ReportDataBuilder.decodeBase64(BiddingReporter.removeMapping("http://win")));

        // An empty anonymous IBidding is enough, because containsBidding looks up this exact
        // object under the name given with it.
        IBidding bidding = new IBidding() {
        };
        AdInfo ad = new AdInfo("p1", AdPlacement.SPLASH, new JSONObject().put("bidResultUrl", "http://127.0.0.1:1/win"));
        // The bid result URL is on port 1, not on a server; the names "dsp" and "exp" each
        // register the bidding, and each report records one event.
        BiddingReporter.reportBidResult(300, 1, "r", "dsp", ad, new AdReportContext(), bidding);
        assertTrue(BiddingReporter.containsBidding("dsp", bidding));
        BiddingReporter.reportBidExposure(300, ad, "exp", new AdReportContext(), bidding);
        assertTrue(BiddingReporter.containsBidding("exp", bidding));
        assertEquals(1, Loopback.events(1408005).size());
        assertEquals(1, Loopback.events(1408004).size());
    }
}
