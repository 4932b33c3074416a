package com.tencent.ams.tracking.url.model;

/**
 * One param of a URL rule: its name in the URL and the key of its value among the params.
 */
public class Item {
    public boolean enabled;
    public String name;
    public String key;
}
