package com.tencent.ams.tracking.url.model;

import java.util.List;

/**
 * URL-rule configuration (JSON, read with Gson): one entry per tracked path.
 */
public class ConfigGroup {
    public List<ItemEntry> entries;
}
