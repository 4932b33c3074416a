/*
 * Runs a fixed sequence of checks on an ad, and any one of them can reject it. They test that a
 * requirement is present, that the SDK version is in range, that the template is ready and that
 * the resource is available. The list is filled once in the static initializer. checkAll walks it
 * in that order and stops at the first failure. Each check except the first is gated by a
 * per-placement config switch and passes when that switch is off.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdRequirement;
import com.qq.e.comm.plugin.resource.ResourceCache;
import com.qq.e.comm.plugin.resource.ResourceReporter;
import com.qq.e.comm.plugin.template.TemplateAdInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckChain {

    public static final List<Check> checks = new ArrayList<Check>();
    public static final String TAG;

    static {
        // ReportCheck must stay first, because the later checks call methods on getRequirement()
        // without testing it for null.
        checks.add(new ReportCheck());
        checks.add(new TimeRangeCheck());
        checks.add(new HybridCheck());
        checks.add(new ChannelCheck());
        TAG = Base64DecryptUtils.decrypt(new byte[]{}, 116);
    }

    public static String getTag() {
        return TAG;
    }

    public interface Check {
        boolean check(AdInfo adInfo);
    }

    public static class TimeRangeCheck implements Check {
        public TimeRangeCheck() {
        }

        @Override
        public boolean check(AdInfo adInfo) {
            // The switch defaults to 0, so the version range is enforced only for placements that
            // turn it on.
            if (SdkContext.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[]{}, 6), adInfo.getPosId(), 0) != 0) {
                AdRequirement requirement = adInfo.getRequirement();
                int maxVersion = requirement.getMaxVersion();
                int minVersion = requirement.getMinVersion();
                int version = SdkContext.getInstance().getSdkInfo().getVersionCode();
                // A maxVersion of 0 or less means no upper bound; for example, min 100 with max 0
                // accepts any version from 100 up.
                if (version < minVersion || (maxVersion > 0 && version > maxVersion)) {
                    return false;
                }
                return true;
            }
            return true;
        }
    }

    public static class ReportCheck implements Check {
        public ReportCheck() {
        }

        @Override
        public boolean check(AdInfo adInfo) {
            return adInfo.getRequirement() != null;
        }
    }

    public static class HybridCheck implements Check {
        public HybridCheck() {
        }

        @Override
        public boolean check(AdInfo adInfo) {
            // Only TemplateAdInfo instances whose requirement needs a template are examined; every
            // other ad passes.
            if (SdkContext.getInstance().getConfig().getPlacementInt(Base64DecryptUtils.decrypt(new byte[]{}, 89), adInfo.getPosId(), 0) != 0
                    && adInfo.getRequirement().isTemplateRequired() && adInfo instanceof TemplateAdInfo) {
                TemplateAdInfo templateAd = (TemplateAdInfo) adInfo;
                String resourceUrl = templateAd.getResourceUrl();
                if (TextUtils.isEmpty(resourceUrl)) {
                    return false;
                }
                String templateId = templateAd.getTemplateId();
                int templateType = templateAd.getTemplateType();
                boolean notLoaded = !templateAd.isLoaded();
                boolean special = AdPluginUtil.isSpecialAd(templateAd.getAdData());
                boolean blocked = templateAd.getAdData() != null && templateAd.getAdData().isBlocked();

                Logger2.logWithTag(CheckChain.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 165) + resourceUrl + HexDecryptUtils.decrypt(new byte[]{}, 150) + templateType + HexDecryptUtils.decrypt(new byte[]{}, 105) + templateId + HexDecryptUtils.decrypt(new byte[]{}, 24) + notLoaded + Base64DecryptUtils.decrypt(new byte[]{}, 254) + special);
                // To pass, the template type must be 30 or 1000, the template id must be empty,
                // and the ad must be loaded, not special and not blocked; for example, type 30
                // with a non-empty id is rejected.
                if ((templateType != 30 && templateType != 1000) || !TextUtils.isEmpty(templateId) || notLoaded || special || blocked) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class ChannelCheck implements Check {
        public ChannelCheck() {
        }

        @Override
        public boolean check(AdInfo adInfo) {
            // Unlike the other switches this one defaults to 1, so the check runs unless a
            // placement turns it off.
            if (SdkContext.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[]{}, 112), adInfo.getPosId(), 1) != 0) {
                AdRequirement requirement = adInfo.getRequirement();
                String mode = requirement.getResourceMode();
                if (!TextUtils.isEmpty(mode)) {
                    // A non-empty resource mode decides the result on its own: every mode but one
                    // passes, and the cache is not consulted.
                    return !Base64DecryptUtils.decrypt(new byte[]{}, 177).equals(mode);
                }
                AdPlacement placement = adInfo.getPlacement();
                boolean found = false;
                // Report code 0 is sent before every cache lookup, and code 1 follows only on a
                // miss.
                ResourceReporter.report(0, placement, requirement);
                if (ResourceCache.getInstance().find(requirement) != null) {
                    found = true;
                }
                if (!found) {
                    ResourceReporter.report(1, adInfo.getPlacement(), requirement);
                }
                return found;
            }
            return true;
        }
    }

    public static boolean checkAll(AdInfo adInfo) {
        for (Check check : checks) {
            if (!check.check(adInfo)) {
                return false;
            }
        }
        return true;
    }
}
