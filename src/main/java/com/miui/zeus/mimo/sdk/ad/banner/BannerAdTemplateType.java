package com.miui.zeus.mimo.sdk.ad.banner;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import renbezo.platform.core.support.shared.util.ClassFinder;

/** The banner templates; an ad names its template by type. Template 2 flips its image. */
public enum BannerAdTemplateType {
    TEMPLATE_DEFAULT("banner_template_default"),
    TEMPLATE_2("banner_template_2");

    private final String layout;

    BannerAdTemplateType(String layout) {
        this.layout = layout;
    }

    /** The template's layout; the app-elements row is part of it. */
    public int getLayoutId(boolean useAppElements) {
        return ClassFinder.getLayoutId(layout);
    }

    public int getFiveElementsTextColor() {
        return Color.GRAY;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.getTemplateType() != null) {
            for (BannerAdTemplateType type : values()) {
                if (type.name().equalsIgnoreCase(adInfo.getTemplateType())) {
                    return type;
                }
            }
        }
        return TEMPLATE_DEFAULT;
    }
}
