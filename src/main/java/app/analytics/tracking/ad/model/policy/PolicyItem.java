/*
 * Holds one placement's settings as public fields. Each field has a setter that stores the given
 * value or reference as is, with no validation, copying or derived state, so the lists and maps
 * are shared with whoever passed them.
 */
package app.analytics.tracking.ad.model.policy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A placement of an ad policy: what it shows, where and how often, with the placements it is grouped
 * and looked up with.
 */
public class PolicyItem {
    public String title;
    public String url;
    public String key;
    public String tag;
    public String label;
    public String action;
    public String source;
    public int width;
    public int height;
    public int format;
    public int type;
    public int delay;
    public int order;
    /**
     * limit and count are plain ints with no check between them here; any comparison between them
     * is left to callers.
     */
    public int limit;
    public int count;
    public int enabled;
    /**
     * Set by registerKeys, which only stores this list reference.
     */
    public List<String> keys;
    /**
     * Nested placements; changes the caller later makes to the passed list show up here, because
     * setGroup keeps the same list.
     */
    public List<PolicyItem> group;
    /**
     * All four lookup maps are ConcurrentHashMap, so they can be read and written from several
     * threads, and a put with a null key or value throws NullPointerException.
     */
    public ConcurrentHashMap<String, PolicyItem> keyMap;
    public ConcurrentHashMap<String, PolicyItem> altKeyMap;
    public ConcurrentHashMap<String, PolicyItem> indexMap;
    public ConcurrentHashMap<String, PolicyItem> cacheMap;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * Named apart from the other setters, but it does the same plain assignment.
     */
    public void registerKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setGroup(List<PolicyItem> group) {
        this.group = group;
    }

    public void setKeyMap(ConcurrentHashMap<String, PolicyItem> keyMap) {
        this.keyMap = keyMap;
    }

    public void setAltKeyMap(ConcurrentHashMap<String, PolicyItem> altKeyMap) {
        this.altKeyMap = altKeyMap;
    }

    public void setIndexMap(ConcurrentHashMap<String, PolicyItem> indexMap) {
        this.indexMap = indexMap;
    }

    public void setCacheMap(ConcurrentHashMap<String, PolicyItem> cacheMap) {
        this.cacheMap = cacheMap;
    }
}
