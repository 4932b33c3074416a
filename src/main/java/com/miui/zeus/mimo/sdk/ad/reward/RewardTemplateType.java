package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** The reward ad screen templates; an ad names its template by type. */
public enum RewardTemplateType {
    TEMPLATE_DEFAULT(false),
    TEMPLATE_6(true),
    TEMPLATE_6_HORIZONTAL(true);

    private final boolean needAppIcon;

    RewardTemplateType(boolean needAppIcon) {
        this.needAppIcon = needAppIcon;
    }

    /** Template 6 shows the app's icon and screenshots, so they are cached before the ad shows. */
    public boolean isNeedDownloadAppIconResource() {
        return needAppIcon;
    }

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.getTemplateType() != null) {
            for (RewardTemplateType type : values()) {
                if (type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
