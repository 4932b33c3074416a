/*
 * Tests how an ad's rendering types are worked out and how the eligibility chain judges ads.
 * rewardAd builds a reward-video ad that passes CheckChain: it has app id "app", a "tpl" resource
 * mode and ext data nested as string-encoded JSON. Each test's configuration is keyed by placement
 * id, so the ids given to rewardAd choose the type setting. Types come back as a Deque whose order
 * is checked: the chosen type first, 10 last.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.core.service.ClickService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Deque;

/**
 * Job 8: the rendering types of an ad (10 always, 3 or 2 on top) from the eligibility chain, the
 * ad's extension data and the placement's type setting (over 10000: a server value).
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTypeTest {

    private static AdInfo rewardAd(String posId, String id) throws Exception {
        // Two levels of string-encoded JSON: the outer object's value is the text of an inner
        // object, whose value is in turn the text "{\"a\":1}".
        String ext = new JSONObject().put("", new JSONObject().put("", "{\"a\":1}").toString()).toString();
        return new AdInfo(posId, AdPlacement.REWARDVIDEOAD, new JSONObject().put("id", id).put("appId", "app")
                .put("extJson", ext).put("requirement", new JSONObject().put("resourceMode", "tpl")));
    }

    @Test
    public void typeSettingPutsItsTypeOnTop() throws Exception {
        Loopback.init(new JSONObject().put("p3", new JSONObject().put("", 3)).put("p2", new JSONObject().put("", 2)));

        assertEquals(Arrays.asList(3, 10), Arrays.asList(AdTypeUtil.getReportTypes(rewardAd("p3", "a")).toArray()));
        assertEquals(Arrays.asList(2, 10), Arrays.asList(AdTypeUtil.getReportTypes(rewardAd("p2", "b")).toArray()));
    }

    @Test
    public void serverValueResolvesTheTypeAndIsReported() throws Exception {
        // 20001 is over 10000, so it is looked up under the ad's app id "app", where "20001" maps
        // to 3.
        Loopback.init(new JSONObject().put("p", new JSONObject().put("", 20001))
                .put("app", new JSONObject().put("20001", 3)));
        AdInfo ad = rewardAd("p", "c");

        Deque<Integer> types = AdTypeUtil.getReportTypes(ad);

        assertEquals(Arrays.asList(3, 10), Arrays.asList(types.toArray()));
        assertEquals(3, ad.resolvedType);
        // The click service for ad id "c" combines the server value and the resolved type: 20001 *
        // 100 + 3 = 2000103.
        assertEquals(20001 * 100 + 3, ServiceLocator.get("c", ClickService.class).typeCode);
        JSONObject report = Loopback.events(9411106).get(0);
        assertEquals(3, report.getInt("value"));
        // 3 | 4 gives 7 for value2.
        assertEquals(3 | 4, report.getInt("value2"));
    }

    @Test
    public void typeSettingsResolveThroughTheServerValue() throws Exception {
        // "t" holds 20001, and the top-level "20001" entry gives 4, which both isTypeFour and
        // isOtherType accept.
        Loopback.init(new JSONObject().put("t", 20001).put("20001", 4));
        assertEquals(4, AdTypeUtil2.resolveType("t"));
        assertTrue(AdTypeUtil2.isTypeFour("t"));
        assertTrue(AdTypeUtil2.isOtherType("t"));

        Loopback.init(new JSONObject().put("", new JSONObject().put("k", 7)));
        // The native express placement reads 7 from its section, while the splash placement falls
        // back to 50.
        assertEquals(7, AdTypeUtil3.getConfigIntForAdType(AdPlacement.NATIVEEXPRESSAD, "k"));
        assertEquals(50, AdTypeUtil3.getConfigIntForAdType(AdPlacement.SPLASH, "k"));
    }

    @Test
    public void eligibilityChainNeedsRequirementsAndVersion() throws Exception {
        // Placement "p" has setting 1 and placement "off" has setting 0; the three failing ads
        // differ from rewardAd in one part each.
        Loopback.init(new JSONObject().put("p", new JSONObject().put("", 1)).put("off", new JSONObject().put("", 0)));
        AdInfo noRequirement = new AdInfo("p", AdPlacement.REWARDVIDEOAD, new JSONObject());
        AdInfo tooNew = new AdInfo("p", AdPlacement.REWARDVIDEOAD, new JSONObject()
                .put("requirement", new JSONObject().put("minVersion", 99).put("resourceMode", "tpl")));
        AdInfo uncached = new AdInfo("p", AdPlacement.REWARDVIDEOAD, new JSONObject()
                .put("requirement", new JSONObject().put("resourceUrl", "http://127.0.0.1:1/t.zip")));

        assertFalse(CheckChain.checkAll(noRequirement));
        assertFalse(CheckChain.checkAll(tooNew));
        // Only a resource URL, on port 1, is given, so no cached resource exists and the chain
        // refuses the ad.
        assertFalse(CheckChain.checkAll(uncached));
        assertTrue(CheckChain.checkAll(rewardAd("p", "d")));
        // an ad without ext JSON is enabled by its placement's switch alone: type 2 on top, or the plain type
        assertEquals(Arrays.asList(2, 10), Arrays.asList(AdTypeUtil.getReportTypes(noRequirement).toArray()));
        AdInfo switchedOff = new AdInfo("off", AdPlacement.REWARDVIDEOAD, new JSONObject());
        // With setting 0 and no ext data, only the plain type 10 remains.
        assertEquals(Arrays.asList(10), Arrays.asList(AdTypeUtil.getReportTypes(switchedOff).toArray()));
    }
}
