package com.miui.zeus.mimo.sdk.click;

/** The part of an ad view that was clicked; views carry it as a string tag. */
public enum ClickAreaType {
    TYPE_PICTURE("picture"),
    TYPE_VIDEO("video"),
    TYPE_BUTTON("button"),
    TYPE_ICON("icon"),
    TYPE_SUMMARY("summary"),
    TYPE_BRAND("brand"),
    TYPE_ADMARK("admark"),
    TYPE_COUNTDOWN("countdown"),
    TYPE_FORWARD("forward"),
    TYPE_OTHER("other");

    private final String tag;

    ClickAreaType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** The type whose tag is given; TYPE_OTHER for an unknown tag. */
    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.tag.equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
