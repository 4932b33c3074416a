/*
 * A plain holder for an ad's product, with public fields set directly.
 */
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/**
 * The product an ad promotes.
 */
public class ProductInfo {

    public String id;
    public String name;
    public String[] items;
    public String summary;
    public String extra;
    public String type;

    @Override
    public String toString() {
        // Arrays.toString prints items in brackets, or "null" when items is null.
        return "ProductInfo{id=" + id + ", name=" + name + ", items=" + Arrays.toString(items)
                + ", summary=" + summary + ", extra=" + extra + ", type=" + type + '}';
    }
}
