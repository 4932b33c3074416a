/*
 * The constructor takes an attribute map and keeps nothing.
 */
package app.core.startup.loader.xml;

import java.util.HashMap;

public class ActivityHelper {
    public ActivityHelper(HashMap<String, String> params) {
    }
}
