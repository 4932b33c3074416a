package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The interstitial screen templates; an ad names its template by type. */
public enum InterstitialTemplateType {
    TEMPLATE_DEFAULT(false),
    TEMPLATE_CD(true),
    TEMPLATE_CD_HORIZONTAL(true),
    TEMPLATE_DEFAULT_CD(false),
    TEMPLATE_DEFAULT_CD_HORIZONTAL(false),
    TEMPLATE_GH(true),
    TEMPLATE_DEFAULT_GH(false);

    private final boolean needAppIcon;

    InterstitialTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    /** The CD and GH templates show the app's icon, so it is cached before the ad shows. */
    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.getTemplateType() != null) {
            for (InterstitialTemplateType type : values()) {
                if (type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
