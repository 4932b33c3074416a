package com.tencent.ams.tracking.url.model;

import java.util.List;

/**
 * One URL rule: the path it applies to, where its extra params come from, the params it writes
 * (each as prefix + name + suffix + value) and the name of the signature param.
 */
public class ItemEntry {
    public Target target;
    public String paramSource;
    public int paramFlags;
    public ItemSet itemSet;
    public String prefix;
    public String suffix;
    public Extra extra;

    public static class Target {
        public String path;
    }

    public static class ItemSet {
        public List<Item> items;
    }

    public static class Extra {
        public String name;
    }
}
