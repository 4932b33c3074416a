package com.plugin.ad;

import app.config.app.parser.AdRequest;

/**
 * Stand-in for a pay channel plugin of the billing SDK (outside code, not served here): its fee
 * table and whether it is loaded.
 */
public interface PluginInterface {

    AdRequest getLoader();

    boolean isLoaded();
}
