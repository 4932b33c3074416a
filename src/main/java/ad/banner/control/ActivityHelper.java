package ad.banner.control;

import java.util.HashMap;

/**
 * What the host activity hands the banner ads: the deeplink parameters it was started with and
 * whether ads are hidden (1).
 */
public class ActivityHelper {
    public static ActivityHelper instance;

    public HashMap<String, String> deeplinkParams = new HashMap<>();
    public int hideAdFlag;

    public static ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
