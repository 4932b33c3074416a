package sdk.ads.core.core.loader;

import sdk.ads.manager.core.ActivityResultHook;

/** The device's screen kind: 0 for a large (tablet) screen, 1 for a phone. */
public class DeviceConfig {

    private static final DeviceConfig INSTANCE = new DeviceConfig();

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }

    public int getScreenType() {
        return ActivityResultHook.getInstance().getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 0 : 1;
    }
}
