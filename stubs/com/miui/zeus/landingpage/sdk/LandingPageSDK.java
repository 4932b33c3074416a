package com.miui.zeus.landingpage.sdk;

/**
 * Stand-in for the MiMo landing-page SDK entry (an AAR, served by no registry): keeps its debug flag.
 */
public class LandingPageSDK {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static boolean isDebugOn() {
        return debugOn;
    }
}
